/*
 * Handles the reply to CheckOrgActivity's organisation request and closes the dialog it was given
 * whatever the outcome. A rejected result code shows the server's msg, and a network failure shows
 * load_failed2. An accepted code shows msg_check_org_success, posts FlagBean(true) over
 * EventBusHelper and finishes the activity through its context field.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.FlagBean;
import com.dralania.qianqian.model2.BindOrgModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class CheckOrgCallback implements ResponseListener<BindOrgModel> {
    final CheckOrgActivity activity;
    final Dialog dialog;

    CheckOrgCallback(CheckOrgActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BindOrgModel response, Map responseHeaders, RequestParams requestParams) {
        handleCheckOrg(response, responseHeaders, requestParams);
    }

    @Override
    public void onFailure(ResponseError errorData, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.load_failed2);
    }

    public void handleCheckOrg(BindOrgModel response, Map responseHeaders, RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            ToastUtils.showToast(activity.context, response.msg);
        } else {
            ToastUtils.showToast(activity.context, R.string.msg_check_org_success);
            // The true flag is the counterpart of the FlagBean(false) that UnbindOrgCallback
            // posts, so subscribers can tell a new binding from a removal.
            EventBusHelper.post(new FlagBean(true));
            activity.context.finish();
        }
    }
}
