/*
 * Loads the student and all the classes they belong to, then builds the list for
 * StudentInfoActivity. After the progress dialog closes, a failure or a refused code only shows a
 * toast. On success the classes are split into the current one (matching activity.classId) and the
 * others, and a fresh StudentInfoAdapter is attached; that adapter reads studentModel, classModel
 * and classModels.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.StudentClassModel;
import com.dralania.qianqian.model2.StudentClassModel.Classes;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class StudentClassLoadCallback implements ResponseListener {
    final StudentInfoActivity activity;
    final Dialog dialog;

    StudentClassLoadCallback(StudentInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem cacheItem, Map map, RequestParams requestParams) {
        handleClassesResult((StudentClassModel) cacheItem, map, requestParams);
    }

    @Override
    public void onFailure(ResponseError responseError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.load_data_error);
    }

    public void handleClassesResult(StudentClassModel model, Map map,
            RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            activity.studentModel = model.data.student;
            Classes[] arr = model.data.classes;
            // The array is one shorter than the server list because the entry matching classId
            // goes to classModel. For example, 4 classes with one match give 3 others, kept in
            // server order. This sizing holds only when exactly one entry matches.
            activity.classModels = new StudentClassModel.Classes[arr.length - 1];
            int i = 0;
            for (Classes classes : arr) {
                if (classes.classId == activity.classId) {
                    activity.classModel = classes;
                } else {
                    activity.classModels[i] = classes;
                    i++;
                }
            }
            // The adapter is built only after all three fields are set, because its first bind
            // reads them.
            activity.classAdapter = new StudentInfoAdapter(activity);
            activity.recyclerView.setAdapter(activity.classAdapter);
        }
    }
}
