/*
 * Handles the reply to an org-relation request made by AddNewsActivity. A network failure or a
 * rejected code dismisses the progress dialog and shows a toast. An accepted reply checks for an
 * org account and either prompts the user to bind one or goes on to upload images.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.OrgRelationModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class OrgRelationCallback implements ResponseListener {
    final AddNewsActivity activity;

    OrgRelationCallback(AddNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem response, Map headers, RequestParams params) {
        // The cast requires the request to be set up to parse into OrgRelationModel.
        handleOrgRelationResult((OrgRelationModel) response, headers, params);
    }

    @Override
    public void onFailure(ResponseError e, RequestParams params) {
        activity.progressDialog.dismiss();
        // The failure toast uses the upload error text, since this request comes before the
        // upload.
        ToastUtils.showToast(activity.context, R.string.network_exception_of_upload);
    }

    /**
     * With an accepted code, a null orgAccount dismisses the dialog and goes to showBindOrgPrompt. A
     * non-null one goes on to uploadImages with the progress dialog still showing.
     */
    public void handleOrgRelationResult(OrgRelationModel response, Map headers, RequestParams params) {
        if (ApiResultHandler.handleResponseCode(
                activity.context, response.code)) {
            if (response.data.orgAccount == null)
            {
                activity.progressDialog.dismiss();
                activity.showBindOrgPrompt();
            }
            else {
                activity.uploadImages();
            }
        } else {
            // A rejected code ends the flow here, so the dialog is closed before the server
            // message appears.
            activity.progressDialog.dismiss();
            ToastUtils.showToast(activity.context, response.msg);
        }
    }
}
