/*
 * Handles the server reply to an add-lesson request made by AddLessonActivity and decides how that
 * screen ends. Every outcome first dismisses the activity's progress dialog. A network failure
 * shows a fixed toast. A reply is checked by ApiResultHandler and either shows the server message
 * or, when the repeat box is checked, passes the new lesson id to saveTemplate; otherwise it calls
 * finishWithSuccess.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.AddLessonModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class AddLessonCallback implements ResponseListener {
    final AddLessonActivity activity;

    AddLessonCallback(AddLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem response, Map headers, RequestParams params) {
        // The cast requires the request to be set up to parse into AddLessonModel; any other model
        // type would throw ClassCastException here.
        handleAddLessonResult((AddLessonModel) response, headers, params);
    }

    @Override
    public void onFailure(ResponseError e, RequestParams params) {
        activity.progressDialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.network_exception);
    }

    public void handleAddLessonResult(AddLessonModel response, Map headers, RequestParams params) {
        activity.progressDialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            ToastUtils.showToast(activity.context, response.msg);
        } else {
            // The repeat box is read when the reply arrives, so its state at that moment decides
            // whether a template request follows.
            if (activity.repeatCheckBox.isChecked()) {
                activity.saveTemplate(response.data.id);
            } else {
                activity.finishWithSuccess();
            }
        }
    }
}
