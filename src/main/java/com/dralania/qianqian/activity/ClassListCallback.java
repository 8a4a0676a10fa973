/*
 * Handles the reply to ClassListActivity's class-list request, closing the caller's dialog on
 * every path. An accepted result code hands the returned classes array to the activity's adapter,
 * which replaces its rows. A rejected code shows the server's msg and a network failure shows
 * load_failed; in both cases the rows already shown are kept.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.ClassListModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class ClassListCallback implements ResponseListener<ClassListModel> {
    final ClassListActivity activity;
    final Dialog dialog;

    ClassListCallback(ClassListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ClassListModel response, Map responseHeaders, RequestParams requestParams) {
        handleClassList(response, responseHeaders, requestParams);
    }

    @Override
    public void onFailure(ResponseError errorData, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.load_failed);
    }

    public void handleClassList(ClassListModel response, Map responseHeaders, RequestParams requestParams) {
        // Closed before the code check so it never stays open, whichever branch runs.
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            ToastUtils.showToast(activity.context, response.msg);
        } else {
            activity.adapter.setClasses(response.data.classes);
        }
    }
}
