/*
 * Handles the reply to a student-list request from AddNewsActivity, using a Dialog passed in by
 * the caller rather than the activity's progressDialog. Either outcome dismisses that dialog. An
 * accepted code passes the returned students and the current text of contentEdit to sendSms. A
 * rejected code or a network failure shows a toast instead.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.StudentListModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class AddNewsStudentListCallback implements ResponseListener {
    final AddNewsActivity activity;
    final Dialog dialog;

    AddNewsStudentListCallback(AddNewsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem response, Map headers, RequestParams params) {
        handleStudentListResult((StudentListModel) response, headers, params);
    }

    @Override
    public void onFailure(ResponseError e, RequestParams params) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.network_exception_of_init2);
    }

    public void handleStudentListResult(StudentListModel response, Map headers, RequestParams params) {
        dialog.dismiss();
        if (ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            // The message text is read from contentEdit when the reply arrives, so edits made
            // while waiting are included.
            activity.sendSms(response.data.students, activity.contentEdit.getText().toString());
        } else {
            ToastUtils.showToast(activity.context, response.msg);
        }
    }
}
