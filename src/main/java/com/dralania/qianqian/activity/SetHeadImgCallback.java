/*
 * Handles the reply to the request that sets a student's head image to imageUrl, closing the
 * progress dialog first on both paths. A transport failure or a refused code only shows a toast.
 * On success it posts a StudentChangedEvent on the event bus, stores the URL and redraws the
 * header row so the new picture shows.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.StudentChangedEvent;
import com.dralania.qianqian.model2.SetStudentHeadImgModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SetHeadImgCallback implements ResponseListener {
    final StudentInfoActivity activity;
    final Dialog dialog;
    final String imageUrl;

    SetHeadImgCallback(StudentInfoActivity activity, Dialog dialog, String imageUrl) {
        this.activity = activity;
        this.dialog = dialog;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccess(CacheItem cacheItem, Map map, RequestParams requestParams) {
        handleHeadImgResult((SetStudentHeadImgModel) cacheItem, map, requestParams);
    }

    @Override
    public void onFailure(ResponseError responseError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.set_head_img_error);
    }

    public void handleHeadImgResult(SetStudentHeadImgModel model, Map map,
            RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            EventBusHelper.post(new StudentChangedEvent());
            // With studentRemark set, the adapter uses it instead of studentModel.headImgUrl, both
            // when binding and when opening the image browser. Position 0 is the header row, so
            // only that row is rebound.
            activity.studentRemark = imageUrl;
            activity.classAdapter.notifyItemChanged(0);
        }
    }
}
