/*
 * Receives the student list response for StudentListFragment. Both outcomes first dismiss the
 * loading dialog; a failed request toasts a network error, while a completed one either toasts the
 * server's message or installs a new adapter holding the returned students.
 */
package com.dralania.qianqian.ui;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.StudentListModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class StudentListCallback implements ResponseListener<StudentListModel> {
    final StudentListFragment fragment;
    final Dialog dialog;

    StudentListCallback(StudentListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(ResponseError httpError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(fragment.activity, R.string.network_error);
    }

    @Override
    public void onSuccess(StudentListModel result, Map responseHeaders, RequestParams requestParams) {
        dialog.dismiss();
        // When handleResponseCode rejects the code, the server message is shown and the existing
        // adapter stays in place.
        if (!ApiResultHandler.handleResponseCode(fragment.activity, result.code)) {
            ToastUtils.showToast(fragment.activity, result.msg);
        } else {
            // Unlike the lesson list, each successful load builds a fresh adapter and attaches it,
            // replacing the previous one.
            fragment.adapter = new StudentAdapter(fragment, result.data.students);
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
    }
}
