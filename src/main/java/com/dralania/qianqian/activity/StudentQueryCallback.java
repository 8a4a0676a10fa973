/*
 * Handles the reply to a student lookup by mobile number and shows the matches in
 * AddStudentActivity's popup.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.QueryStudentByMobileModel;

import java.util.Map;

class StudentQueryCallback implements ResponseListener<QueryStudentByMobileModel> {
    final AddStudentActivity activity;
    /**
     * The number this request was sent for, compared on reply with what the phone field holds now.
     */
    final String mobile;

    StudentQueryCallback(AddStudentActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(QueryStudentByMobileModel response, Map responseHeaders, RequestParams requestParams) {
        handleStudentQuery(response, responseHeaders, requestParams);
    }

    /**
     * Network failures are ignored, leaving the popup and its rows as they were.
     */
    @Override
    public void onFailure(ResponseError errorData, RequestParams requestParams) {
    }

    public void handleStudentQuery(QueryStudentByMobileModel response, Map responseHeaders, RequestParams requestParams) {
        if (ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            QueryStudentByMobileModel.Student[] students = response.data.students;
            // Drops stale replies: if the lookup was sent for "138" but the field now reads
            // "1380", this reply changes nothing.
            if (mobile.equals(activity.phoneInput.getText().toString())) {
                if (students == null || students.length == 0) {
                    activity.dismissPopup();
                } else {
                    activity.showPopup();
                    activity.adapter.setStudents(students);
                }
            }
        }
    }
}
