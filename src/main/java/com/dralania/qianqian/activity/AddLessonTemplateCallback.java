/*
 * Handles the reply to the template request that AddLessonCallback sends when the repeat box is
 * checked. Every outcome dismisses the progress dialog and calls finishWithSuccess. A reply whose
 * code ApiResultHandler rejects also shows the server message as a toast.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.SendAddTemplateModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class AddLessonTemplateCallback implements ResponseListener {
    final AddLessonActivity activity;

    AddLessonTemplateCallback(AddLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem response, Map headers, RequestParams params) {
        // The cast requires the request to be set up to parse into SendAddTemplateModel.
        handleAddTemplateResult((SendAddTemplateModel) response, headers, params);
    }

    @Override
    public void onFailure(ResponseError e, RequestParams params) {
        activity.progressDialog.dismiss();
        activity.finishWithSuccess();
    }

    public void handleAddTemplateResult(SendAddTemplateModel response, Map headers, RequestParams params) {
        activity.progressDialog.dismiss();
        // As after a network failure, the screen closes, because the lesson exists already; a
        // rejected code also shows the server message.
        activity.finishWithSuccess();
        // This check runs after finishWithSuccess, so the screen is already finishing whether or
        // not the code is accepted.
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            ToastUtils.showToast(activity.context, response.msg);
        }
    }
}
