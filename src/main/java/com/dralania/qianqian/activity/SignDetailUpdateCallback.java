/*
 * Handles the reply to a request that changes a sign-in record to state. On an accepted code it
 * writes that state into the stored detail and reloads the detail from the server. Failures and
 * refused codes leave the detail untouched and only show a toast.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.SigninUpdateModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SignDetailUpdateCallback implements ResponseListener {
    final SignDetailActivity activity;
    final String state;

    SignDetailUpdateCallback(SignDetailActivity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onSuccess(CacheItem cacheItem, Map map, RequestParams requestParams) {
        handleUpdateResult((SigninUpdateModel) cacheItem, map, requestParams);
    }

    @Override
    public void onFailure(ResponseError responseError, RequestParams requestParams) {
        ToastUtils.showToast(activity.context, R.string.server_error);
    }

    public void handleUpdateResult(SigninUpdateModel model, Map map,
            RequestParams requestParams) {
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // This write needs activity.detail to have been set by an earlier
            // SignDetailLoadCallback. loadDetail then fetches the record again.
            activity.detail.data.record.state = state;
            activity.loadDetail();
        }
    }
}
