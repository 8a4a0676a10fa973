/*
 * Builds the student list on the lesson info screen from the sign-in reply. On an accepted code, a
 * new LessonStudentAdapter wraps the students array and replaces the RecyclerView's adapter. No
 * dialog is involved, and a network failure does nothing.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.LessonSigninModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class LessonSigninLoadCallback implements ResponseListener {

    final LessonInfoActivity activity;

    LessonSigninLoadCallback(LessonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem item, Map headers, RequestParams params) {
        onSigninResponse((LessonSigninModel) item, headers, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {

    }

    public void onSigninResponse(LessonSigninModel model, Map headers, RequestParams params) {
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            LessonSigninModel.Student[] students = model.data.students;
            // A fresh adapter is stored on the activity on each load, so the activity's adapter
            // field always matches the one the list shows.
            activity.adapter = new LessonStudentAdapter(activity, students);
            activity.recyclerView.setAdapter(activity.adapter);
        }
    }

}
