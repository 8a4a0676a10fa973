/*
 * Receives the day's lesson list for MainActivity. An accepted code stores the model on the
 * activity, caches it in the app's model cache under SigninDayLessonModel's key and redraws the
 * lesson view. A rejected code shows the server message, and a transport failure shows a fixed
 * network-error message.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.App;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.SigninDayLessonModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SigninDayLessonCallback implements ResponseListener<SigninDayLessonModel> {

    final MainActivity activity;

    SigninDayLessonCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SigninDayLessonModel model, Map headers, RequestParams requestParams) {
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        }
        else {
            activity.lessonModel = model;
            // The model is set on the activity before updateLessonView, which is given no data of
            // its own.
            App.getInstance().getModelCache().put(SigninDayLessonModel.getModelCacheKey(), activity.lessonModel);
            activity.updateLessonView();
        }
    }

    @Override
    public void onFailure(ResponseError httpError, RequestParams requestParams) {
        ToastUtils.showToast(activity.context, "网络请求失败，请检查网络连接");
    }

}
