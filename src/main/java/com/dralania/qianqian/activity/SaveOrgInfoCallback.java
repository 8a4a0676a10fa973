/*
 * Finishes saving organization info in OrgInfoActivity. The dialog is dismissed on every outcome.
 * A failure or a rejected code only shows a toast and keeps the screen open. On success it posts a
 * PairBean pairing the saved value with activity.orgId, opens MainActivity and finishes the
 * current activity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.PairBean;
import com.dralania.qianqian.model2.AddInfoModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SaveOrgInfoCallback implements ResponseListener {
    final OrgInfoActivity activity;
    final Dialog dialog;
    final String value;

    SaveOrgInfoCallback(OrgInfoActivity activity, Dialog dialog, String value) {
        this.activity = activity;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public void onSuccess(CacheItem item, Map responseHeaders, RequestParams params) {
        handleResponse((AddInfoModel) item, responseHeaders, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        this.dialog.dismiss();
        ToastUtils.showToast(activity.context, 2131100042);
    }

    public void handleResponse(AddInfoModel result, Map responseHeaders, RequestParams params) {
        this.dialog.dismiss();
        boolean success = ApiResultHandler.handleResponseCode(activity.context, result.code);
        if (success == false) {
            ToastUtils.showToast(activity.context, result.msg);
        } else {
            // value is captured when the request is built, while orgId is read when the reply
            // arrives; UploadImageCallback.handleResponse sets orgId from an uploaded image's URL.
            EventBusHelper.post(new PairBean(this.value, activity.orgId));
            IntentExtras.startActivity(activity.context, MainActivity.class);
            activity.finish();
        }
    }
}
