/*
 * Receives the sign-in record detail for SignDetailActivity. A failure or a refused code only
 * shows a toast. On an accepted code it stores the model in activity.detail and then calls
 * renderRecord. No dialog is involved, so nothing is dismissed.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.SigninRecordDetailModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SignDetailLoadCallback implements ResponseListener {
    final SignDetailActivity activity;

    SignDetailLoadCallback(SignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem cacheItem, Map map, RequestParams requestParams) {
        handleDetailResult((SigninRecordDetailModel) cacheItem, map, requestParams);
    }

    @Override
    public void onFailure(ResponseError responseError, RequestParams requestParams) {
        ToastUtils.showToast(activity.context, R.string.sign_detail_load_fail);
    }

    public void handleDetailResult(SigninRecordDetailModel model, Map map,
            RequestParams requestParams) {
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // detail must be set before renderRecord runs. SignDetailUpdateCallback later writes
            // into detail.data.record as well.
            activity.detail = model;
            activity.renderRecord();
        }
    }
}
