/*
 * Handles the reply to setting a student's nickname from the student edit screen. onSuccess casts
 * the reply to SetStudentNickModel and forwards it to onNickResponse. Both onFailure and
 * onNickResponse dismiss the dialog first, so it must be the dialog shown while this request runs.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.StudentChangedEvent;
import com.dralania.qianqian.model2.SetStudentNickModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SetStudentNickCallback implements ResponseListener {

    final EditStudentActivity activity;
    final Dialog dialog;

    SetStudentNickCallback(EditStudentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem item, Map headers, RequestParams params) {
        // The cast only holds if the request parses its reply as SetStudentNickModel.
        onNickResponse((SetStudentNickModel) item, headers, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.error_network);
    }

    public void onNickResponse(SetStudentNickModel model, Map headers, RequestParams params) {
        dialog.dismiss();
        // A false result from handleResponseCode means the code was not accepted, and the reply's
        // msg becomes the toast.
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // On success this shows the toast, posts StudentChangedEvent and finishes, in that
            // order. A failure or a bad code leaves the activity open.
            ToastUtils.showToast(activity.context, R.string.setting_ok);
            EventBusHelper.post(new StudentChangedEvent());
            activity.finish();
        }
    }

}
