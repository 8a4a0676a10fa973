/*
 * Handles the server reply to a lesson delete request made from the lesson info screen. The
 * network layer calls onSuccess or onFailure, and onSuccess casts the item and passes it to
 * onDeleteResponse. Both paths dismiss the dialog first, so the dialog passed in must be the one
 * shown while this request runs.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.LessonDeletedEvent;
import com.dralania.qianqian.model2.DelLessonModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class DelLessonCallback implements ResponseListener {

    final LessonInfoActivity activity;
    final Dialog dialog;

    DelLessonCallback(LessonInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem item, Map headers, RequestParams params) {
        // The cast only holds if the request parses its reply as DelLessonModel; any other item
        // type throws ClassCastException here.
        onDeleteResponse((DelLessonModel) item, headers, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.common_delete_failed);
    }

    public void onDeleteResponse(DelLessonModel model, Map headers, RequestParams params) {
        dialog.dismiss();
        // When handleResponseCode returns false, the toast shows the reply's own msg instead of a
        // fixed string.
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // On success this shows the toast, posts LessonDeletedEvent and then finishes. A
            // failure or a bad code keeps the lesson screen open with a message.
            ToastUtils.showToast(activity.context, R.string.common_delete_ok);
            EventBusHelper.post(new LessonDeletedEvent());
            activity.finish();
        }
    }

}
