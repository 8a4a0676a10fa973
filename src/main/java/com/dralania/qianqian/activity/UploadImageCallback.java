package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.cropper.CropResult;
import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.http.HttpError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.UploadModel;
import com.dralania.qianqian.util.ToastUtils;

import java.io.File;
import java.util.Map;

/**
 * Handles an avatar upload. The dialog is dismissed on every outcome.
 */
class UploadImageCallback implements ResponseListener {
    final OrgInfoActivity activity;
    final Dialog dialog;
    final CropResult cropResult;

    UploadImageCallback(OrgInfoActivity activity, Dialog dialog, CropResult cropResult) {
        this.activity = activity;
        this.dialog = dialog;
        this.cropResult = cropResult;
    }

    @Override
    public void onSuccess(CacheItem item, Map responseHeaders, RequestParams params) {
        handleResponse((UploadModel) item, responseHeaders, params);
    }

    @Override
    public void onFailure(HttpError error, RequestParams params) {
        this.dialog.dismiss();
        ToastUtils.showToast(activity.context, 2131100067);
    }

    public void handleResponse(UploadModel result, Map responseHeaders, RequestParams params) {
        this.dialog.dismiss();
        boolean success = ApiResultHandler.handleResponseCode(activity.context, result.code);
        if (success == false) {
            ToastUtils.showToast(activity.context, result.msg);
        } else {
            // Fields change only when data is present. An accepted response with no data changes
            // nothing.
            if (result != null && result.data != null) {
                // The returned url is stored in orgId, which SaveOrgInfoCallback later posts.
                this.activity.orgId = result.data.url;
                // The preview shows the local cropped file at cropResult.path, not the uploaded
                // url.
                this.activity.avatarView.setImageFile(new File(this.cropResult.path));
            }
        }
    }
}
