/*
 * Handles the reply to a quick sign-in started by SignActionClickListener. An accepted code
 * reloads MainActivity's sign-in list, a rejected code shows the server message, and a transport
 * failure shows a sign-failed toast.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.SigninFastModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SigninFastCallback implements ResponseListener<SigninFastModel> {

    final SignActionClickListener parentHandler;

    SigninFastCallback(SignActionClickListener parent) {
        parentHandler = parent;
    }

    @Override
    public void onSuccess(SigninFastModel model, Map headers, RequestParams requestParams) {
        if (!ApiResultHandler.handleResponseCode(parentHandler.activity.context, model.code)) {
            ToastUtils.showToast(parentHandler.activity.context, model.msg);
        }
        else {
            // The lesson to reload is taken from the cover flow's current selection in
            // lessonModel, not from selectedLesson. If the cover flow moved while the request was
            // pending, the list reloaded is the newly selected lesson's.
            parentHandler.activity.loadSigninList(parentHandler.activity
                    .lessonModel.data.lessons[parentHandler.activity.dateCoverFlow.getSelectedItemPosition()].lessonId);
        }
    }

    @Override
    public void onFailure(ResponseError httpError, RequestParams requestParams) {
        ToastUtils.showToast(parentHandler.activity.context, R.string.msg_sign_failed);
    }
}
