/*
 * Handles the reply to an image upload from the student screen, closing the progress dialog on
 * every outcome. A transport failure shows a fixed toast and a refused code shows the server
 * message. On success the returned URL goes to activity.updateStudentRemark.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.UploadModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class UploadCallback implements ResponseListener {
    final StudentInfoActivity activity;
    final Dialog dialog;

    UploadCallback(StudentInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem cacheItem, Map map, RequestParams requestParams) {
        handleUploadResult((UploadModel) cacheItem, map, requestParams);
    }

    @Override
    public void onFailure(ResponseError responseError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.upload_image_error);
    }

    public void handleUploadResult(UploadModel model, Map map, RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // If the reply carries no data, nothing is updated and no message is shown.
            if (model != null && model.data != null) {
                activity.updateStudentRemark(model.data.url);
            }
        }
    }
}
