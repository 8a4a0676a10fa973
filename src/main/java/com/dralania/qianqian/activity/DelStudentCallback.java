/*
 * Receives the reply to the delete-student request and closes the progress dialog that came with
 * it. On a transport failure it shows a fixed toast. A reply is passed to handleDeleteResult,
 * where ApiResultHandler decides whether the code counts as success; if not, the server message is
 * shown.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.StudentRemovedEvent;
import com.dralania.qianqian.model2.DelStudentModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class DelStudentCallback implements ResponseListener {
    final StudentInfoActivity activity;
    final Dialog dialog;

    DelStudentCallback(StudentInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem cacheItem, Map map, RequestParams requestParams) {
        // The cast needs the request to have been made with DelStudentModel as its result type;
        // any other type throws ClassCastException here.
        handleDeleteResult((DelStudentModel) cacheItem, map, requestParams);
    }

    @Override
    public void onFailure(ResponseError responseError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.delete_student_fail);
    }

    public void handleDeleteResult(DelStudentModel model, Map map,
            RequestParams requestParams) {
        dialog.dismiss();
        // When handleResponseCode returns false the server refused, and model.msg is shown as
        // given.
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // The toast, StudentRemovedEvent and finish run, in this order, only when the code is
            // accepted. A rejected code keeps the screen open.
            ToastUtils.showToast(activity.context, R.string.delete_student_success);
            EventBusHelper.post(new StudentRemovedEvent());
            activity.finish();
        }
    }
}
