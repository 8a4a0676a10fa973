/*
 * Handles the reply to BindOrgActivity's unbind request, closing the caller's dialog on every
 * path. An accepted result code shows succeed_to_unbind_org, posts FlagBean(false) through
 * EventBusHelper and finishes the activity through its context field. A rejected code shows the
 * server's msg and a network failure shows fail_to_unbind_org; both leave the screen open.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.FlagBean;
import com.dralania.qianqian.model2.UnBindOrgModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class UnbindOrgCallback implements ResponseListener<UnBindOrgModel> {
    final BindOrgActivity activity;
    final Dialog dialog;

    UnbindOrgCallback(BindOrgActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(UnBindOrgModel response, Map responseHeaders, RequestParams requestParams) {
        handleUnbindOrg(response, responseHeaders, requestParams);
    }

    @Override
    public void onFailure(ResponseError errorData, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.fail_to_unbind_org);
    }

    public void handleUnbindOrg(UnBindOrgModel response, Map responseHeaders, RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            ToastUtils.showToast(activity.context, response.msg);
        } else {
            ToastUtils.showToast(activity.context, R.string.succeed_to_unbind_org);
            // False marks the removal, mirroring the FlagBean(true) that CheckOrgCallback posts
            // after a successful check.
            EventBusHelper.post(new FlagBean(false));
            activity.context.finish();
        }
    }
}
