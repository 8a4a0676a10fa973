/*
 * Handles image upload replies for two screens, chosen by the constructor that built the callback.
 * A non-null newsActivity means an AddNewsActivity upload; otherwise it is an OrgInfoActivity
 * avatar upload with its own dialog and crop result. The news path reads a PostIMGModel and either
 * posts an UploadBean with the storage id and URL on the event bus or shows the server message.
 * The avatar path reads an UploadModel, stores the returned URL in activity.orgId and shows the
 * cropped local file in the avatar view.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.cropper.CropPicItem;
import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.UploadModel;
import com.dralania.qianqian.R;
import com.dralania.qianqian.bean.UploadHolder;
import com.dralania.qianqian.model2.PostIMGModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.io.File;
import java.util.Map;

class UploadImageCallback implements ResponseListener {
    final OrgInfoActivity activity;
    final Dialog dialog;
    final CropPicItem cropResult;
    final AddNewsActivity newsActivity;

    UploadImageCallback(OrgInfoActivity activity, Dialog dialog, CropPicItem cropResult) {
        this.activity = activity;
        this.dialog = dialog;
        this.cropResult = cropResult;
        this.newsActivity = null;
    }

    /**
     * Leaves every avatar field null, so only the newsActivity branches may run for this instance.
     */
    UploadImageCallback(AddNewsActivity activity) {
        this.activity = null;
        this.dialog = null;
        this.cropResult = null;
        this.newsActivity = activity;
    }

    @Override
    public void onSuccess(CacheItem item, Map responseHeaders, RequestParams params) {
        // Each path expects a different response type, so the branch must be chosen before
        // casting.
        if (newsActivity != null) {
            handleUploadImageResult((PostIMGModel) item, responseHeaders, params);
            return;
        }
        handleResponse((UploadModel) item, responseHeaders, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        // The news path dismisses the activity's progressDialog when it exists, while the avatar
        // path dismisses the dialog it was given.
        if (newsActivity != null) {
            if (newsActivity.progressDialog != null) {
                newsActivity.progressDialog.dismiss();
            }
            ToastUtils.showToast(newsActivity.context, R.string.network_exception_of_postimg);
            return;
        }
        this.dialog.dismiss();
        ToastUtils.showToast(activity.context, 2131100067);
    }

    public void handleResponse(UploadModel result, Map responseHeaders, RequestParams params) {
        this.dialog.dismiss();
        boolean success = ApiResultHandler.handleResponseCode(activity.context, result.code);
        if (success == false) {
            ToastUtils.showToast(activity.context, result.msg);
        } else {
            // result.data can be absent even on an accepted code, in which case orgId and the
            // avatar stay as they were.
            if (result != null && result.data != null) {
                this.activity.orgId = result.data.url;
                // The avatar shows the local cropped file instead of loading the returned URL.
                this.activity.avatarView.setImageFile(new File(this.cropResult.path));
            }
        }
    }

    public void handleUploadImageResult(PostIMGModel response, Map headers, RequestParams params) {
        if (ApiResultHandler.handleResponseCode(
                newsActivity.context, response.code)) {
            // The new UploadBean reaches AddNewsActivity only through the event bus, not by
            // writing to the activity directly.
            EventBusHelper.post(new UploadHolder(new AddNewsActivity.UploadBean(response.data.storageId, response.data.url)));
        } else {
            ToastUtils.showToast(newsActivity.context, response.msg);
        }
    }
}
