/*
 * Treats a numeric server response code as success or failure: 0 returns true. Codes 100005,
 * 100006 and 100007 first post a BadgeBean and a BannerBean, start LoginActivity and finish the
 * given activity, then return false like any other code.
 */
package com.dralania.qianqian.api;

import android.app.Activity;

import com.dralania.qianqian.activity.LoginActivity;
import com.dralania.qianqian.bean.BadgeBean;
import com.dralania.qianqian.bean.BannerBean;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.IntentExtras;

public class ApiResultHandler {

	public static boolean handleResponseCode(final Activity activity,
			int code) {
		if (code == 0) {
			return true;
		} else if (code == 100005 || code == 100006 || code == 100007) {
            BadgeBean bean = new BadgeBean();
            EventBusHelper.post(bean);
            EventBusHelper.post(new BannerBean());
            IntentExtras.startActivity(activity, LoginActivity.class);
            activity.finish();
		}
		return false;
	}
}
