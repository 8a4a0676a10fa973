/*
 * Handles the reply to the template request sent by the lesson editor. A network failure and an
 * accepted code both end by dismissing the progress dialog and calling onSaveSuccess; only a
 * rejected code stops, showing the server's message instead.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.SendEditTemplateModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SendEditTemplateCallback implements ResponseListener {

    final EditLessonActivity activity;

    SendEditTemplateCallback(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem item, Map headers, RequestParams params) {
        onTemplateResponse((SendEditTemplateModel) item, headers, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        // A network failure here still goes on to onSaveSuccess, the same as an accepted code.
        activity.progressDialog.dismiss();
        activity.onSaveSuccess();
    }

    public void onTemplateResponse(SendEditTemplateModel model, Map headers, RequestParams params) {
        activity.progressDialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            activity.onSaveSuccess();
        }
    }

}
