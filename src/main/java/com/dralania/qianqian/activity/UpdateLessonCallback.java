/*
 * Handles the reply to a lesson update sent from the lesson editor. A network failure or a
 * rejected code stops with a toast. An accepted code continues to saveLesson when repeat is
 * checked, and otherwise ends with onSaveSuccess.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.UpdateLessonModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class UpdateLessonCallback implements ResponseListener {

    final EditLessonActivity activity;

    UpdateLessonCallback(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem item, Map headers, RequestParams params) {
        onUpdateResponse((UpdateLessonModel) item, headers, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.error_network);
    }

    public void onUpdateResponse(UpdateLessonModel model, Map headers, RequestParams params) {
        activity.progressDialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // The repeat checkbox is read when the reply arrives, not when the request was sent,
            // so its state at that moment picks the path.
            if (activity.repeatCheckBox.isChecked()) {
                activity.saveLesson();
            } else {
                activity.onSaveSuccess();
            }
        }
    }

}
