/*
 * Handles the reply to sending a template from QueryTemplateActivity. The dialog is dismissed
 * before any result check, so it closes on failure, rejection and success alike. A transport
 * failure shows a fixed network toast, and a rejected code shows the server's message. In both of
 * those cases no event is posted.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.TemplateSentEvent;
import com.dralania.qianqian.model2.SendAddTemplateModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SendAddTemplateCallback implements ResponseListener {
    final QueryTemplateActivity activity;
    final Dialog dialog;

    SendAddTemplateCallback(QueryTemplateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem item, Map responseHeaders, RequestParams params) {
        handleResponse((SendAddTemplateModel) item, responseHeaders, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        this.dialog.dismiss();
        ToastUtils.showToast(this.activity.context, 2131099970);
    }

    public void handleResponse(SendAddTemplateModel result, Map responseHeaders, RequestParams params) {
        // Dismissing here, rather than only in the success branch, prevents the dialog from
        // staying up after a rejected code.
        this.dialog.dismiss();
        boolean success = ApiResultHandler.handleResponseCode(activity.context, result.code);
        if (success == false) {
            ToastUtils.showToast(activity.context, result.msg);
        } else {
            // Only on success: toast, TemplateSentEvent, then finish. A rejected code keeps the
            // screen open.
            ToastUtils.showToast(this.activity.context, 2131100001);
            EventBusHelper.post(new TemplateSentEvent());
            this.activity.finish();
        }
    }
}
