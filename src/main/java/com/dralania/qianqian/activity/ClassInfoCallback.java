/*
 * Fills EditClassActivity's form with the class details returned by the server, closing the
 * caller's dialog first on every path. A rejected result code shows the server's msg and a network
 * failure shows load_failed; in both cases the inputs are left untouched.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.ClassInfoModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class ClassInfoCallback implements ResponseListener<ClassInfoModel> {
    final EditClassActivity activity;
    final Dialog dialog;

    ClassInfoCallback(EditClassActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ClassInfoModel response, Map responseHeaders, RequestParams requestParams) {
        handleClassInfo(response, responseHeaders, requestParams);
    }

    @Override
    public void onFailure(ResponseError errorData, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.load_failed);
    }

    public void handleClassInfo(ClassInfoModel response, Map responseHeaders, RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            ToastUtils.showToast(activity.context, response.msg);
        } else {
            activity.nameInput.setText(response.data.classInfo.name);
            // The price is converted with String.valueOf, so it keeps Java's default number text
            // rather than the fixed two decimals ClassListAdapter shows; nameInput and remarkInput
            // take the name and note as they are.
            activity.gradeInput.setText(String.valueOf(response.data.classInfo.price));
            activity.remarkInput.setText(response.data.classInfo.note);
        }
    }
}
