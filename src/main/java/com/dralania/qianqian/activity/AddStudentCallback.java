/*
 * Handles the reply to the request that creates a student, the first of two steps; the second is
 * bindStudent on AddStudentActivity. A network failure, or a result code that ApiResultHandler
 * rejects, closes the activity's loading dialog and shows a toast. An accepted code passes the new
 * student's id on.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.AddStudentModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class AddStudentCallback implements ResponseListener<AddStudentModel> {
    final AddStudentActivity activity;

    AddStudentCallback(AddStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddStudentModel response, Map responseHeaders, RequestParams requestParams) {
        handleAddStudent(response, responseHeaders, requestParams);
    }

    @Override
    public void onFailure(ResponseError errorData, RequestParams requestParams) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.add_student_failed);
    }

    public void handleAddStudent(AddStudentModel response, Map responseHeaders, RequestParams requestParams) {
        // When handleResponseCode returns false, the server's own msg is shown rather than the
        // generic add_student_failed text used for network failures.
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            activity.loadingDialog.dismiss();
            ToastUtils.showToast(activity.context, response.msg);
        } else {
            // The loading dialog is left open on success. It is dismissed here only on the error
            // paths, while bindStudent carries on with the new student's id.
            activity.bindStudent(response.data.student.id);
        }
    }
}
