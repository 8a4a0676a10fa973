/*
 * Receives the lesson list response for LessonListFragment. Both outcomes first dismiss the
 * loading dialog the fragment showed; a failed request toasts a network error, while a completed
 * one either toasts the server's message or hands the lessons to the fragment's adapter.
 */
package com.dralania.qianqian.ui;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.LessonListModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class LessonListCallback implements ResponseListener<LessonListModel> {
    final LessonListFragment fragment;
    final Dialog dialog;

    LessonListCallback(LessonListFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(ResponseError httpError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(fragment.activity, R.string.network_error);
    }

    @Override
    public void onSuccess(LessonListModel result, Map responseHeaders, RequestParams requestParams) {
        dialog.dismiss();
        // handleResponseCode decides whether the code counts as success; when it does not, the
        // server message is shown and the current list is left as it was.
        if (!ApiResultHandler.handleResponseCode(fragment.activity, result.code)) {
            ToastUtils.showToast(fragment.activity, result.msg);
        } else {
            fragment.adapter.setLessons(result.data.lessons);
        }
    }
}
