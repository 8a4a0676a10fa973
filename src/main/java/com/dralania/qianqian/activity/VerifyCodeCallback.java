/*
 * Handles the reply to an SMS verification-code request from LoginActivity, closing the dialog on
 * every outcome. An accepted code records on the activity that an SMS was sent and when; a
 * rejected code or a transport failure shows a toast.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.CodeModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class VerifyCodeCallback implements ResponseListener<CodeModel> {

    final LoginActivity activity;
    final Dialog dialog;

    VerifyCodeCallback(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CodeModel model, Map headers, RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        }
        else {
            activity.smsSent = true;
            // lastSmsTime holds wall-clock milliseconds from System.currentTimeMillis, so any
            // comparison against it must use the same clock.
            activity.lastSmsTime = System.currentTimeMillis();
            ToastUtils.showToast(activity.context, R.string.msg_send_sms_success);
        }
    }

    @Override
    public void onFailure(ResponseError httpError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.msg_send_sms_failed);
    }
}
