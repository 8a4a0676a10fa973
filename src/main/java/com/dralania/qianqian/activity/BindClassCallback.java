/*
 * Handles the reply to bindStudent's request, the second step of adding a student after
 * AddStudentCallback, and closes the activity's loading dialog on every outcome. An accepted
 * result code shows a success toast, posts a StudentChangedEvent and finishes AddStudentActivity.
 * A rejected code shows the server's msg, and a network failure shows the generic
 * add_student_failed text.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.StudentChangedEvent;
import com.dralania.qianqian.model2.StudentBindClassModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class BindClassCallback implements ResponseListener<StudentBindClassModel> {
    final AddStudentActivity activity;

    BindClassCallback(AddStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StudentBindClassModel response, Map responseHeaders, RequestParams requestParams) {
        handleBindClass(response, responseHeaders, requestParams);
    }

    @Override
    public void onFailure(ResponseError errorData, RequestParams requestParams) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.add_student_failed);
    }

    public void handleBindClass(StudentBindClassModel response, Map responseHeaders, RequestParams requestParams) {
        // Dismissed before the code check so the dialog closes on both the accepted and the
        // rejected path.
        activity.loadingDialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            ToastUtils.showToast(activity.context, response.msg);
        } else {
            ToastUtils.showToast(activity.context, R.string.toast_add_student_success);
            EventBusHelper.post(new StudentChangedEvent());
            activity.finish();
        }
    }
}
