/*
 * Finishes a login request from LoginActivity, closing the waiting dialog on every outcome. A
 * rejected code or a transport failure shows a toast and keeps the login screen. An accepted code
 * announces the login on the event bus, opens the next screen and finishes LoginActivity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.bean.LoginHolder;
import com.dralania.qianqian.model2.LoginModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class LoginCallback implements ResponseListener<LoginModel> {

    final LoginActivity activity;
    final Dialog dialog;

    LoginCallback(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(LoginModel model, Map headers, RequestParams requestParams) {
        dialog.dismiss();

        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        }
        else {
            // The LoginHolder event is posted before the next screen is launched.
            EventBusHelper.post(new LoginHolder(model));

            // A status of 0 sends the user to OrgInfoActivity with the organisation's short name
            // and url; any other status goes straight to MainActivity.
            if (model.data.status == 0) {
                Bundle args = new Bundle();
                args.putString(ApiUrls.EXTRA_ORG_NAME, model.data.shortName);
                args.putString(ApiUrls.EXTRA_ORG_URL, model.data.url);
                IntentExtras.startActivityWithExtras(activity.context, OrgInfoActivity.class, args);
            }
            else {
                IntentExtras.startActivity(activity.context, MainActivity.class);
            }

            // Finishing removes the login screen from the back stack, so pressing Back on the next
            // screen does not return to it.
            activity.finish();
        }
    }

    @Override
    public void onFailure(ResponseError httpError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.msg_login_failed);
    }

}
