/*
 * First step of adding contacts. It loads the students already on record, adds their phone numbers
 * to the activity's existingPhones, and only then starts ReadContactsThread to read the device
 * contacts. Because the thread starts after the loop, every number from the reply is already in
 * existingPhones when it runs.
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

class StudentListCallback implements ResponseListener {

    final AddContactActivity activity;
    final Dialog dialog;

    StudentListCallback(AddContactActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem item, Map headers, RequestParams params) {
        onStudentListResponse((StudentListModel) item, headers, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.contact_load_failed);
    }

    public void onStudentListResponse(StudentListModel model, Map headers, RequestParams params) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            for (StudentListModel.Student student : model.data.students) {
                // Numbers are added to the activity's existing collection without clearing it
                // first.
                activity.existingPhones.add(student.mobile);
            }
            new ReadContactsThread(activity).start();
        }
    }

}
