/*
 * Receives the sign-in list for a lesson on MainActivity. An accepted response code reveals the
 * batch sign button, stores the model on the activity and asks the activity to redraw the student
 * list. A rejected code only shows the server message.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.LessonSigninModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class LessonSigninCallback implements ResponseListener<LessonSigninModel> {

    final MainActivity activity;

    LessonSigninCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LessonSigninModel model, Map headers, RequestParams requestParams) {
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        }
        else {
            activity.batchSignButton.setVisibility(View.VISIBLE);
            // The model is stored before updateStudentList runs, since that call is handed no
            // data.
            activity.signinModel = model;
            activity.updateStudentList();
        }
    }

    /**
     * A transport failure leaves the screen as it is and shows nothing.
     */
    @Override
    public void onFailure(ResponseError httpError, RequestParams requestParams) {
    }

}
