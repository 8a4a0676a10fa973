/*
 * Receives the outcome of an add-class request for AddClassActivity and a progress dialog it was
 * given. Either way the dialog is dismissed first. A transport failure shows a generic failure
 * toast, and a rejected response code shows the server's message. An accepted one posts a TextBean
 * on the event bus and closes the activity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.TextBean;
import com.dralania.qianqian.model2.AddClassModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class AddClassCallback implements ResponseListener {
    final AddClassActivity activity;
    final Dialog dialog;

    AddClassCallback(AddClassActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem cacheItem, Map map, RequestParams requestParams) {
        // The cast requires that the request was issued with AddClassModel as its result type; any
        // other CacheItem would throw ClassCastException here.
        handleAddClassResult((AddClassModel)cacheItem, map, requestParams);
    }

    @Override
    public void onFailure(ResponseError responseError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.toast_label_operate_failure);
    }

    public void handleAddClassResult(AddClassModel model, Map map, RequestParams requestParams) {
        dialog.dismiss();
        if(!ApiResultHandler.handleResponseCode(activity.context, model.code)){
            ToastUtils.showToast(activity.context, model.msg);
            return;
        }

        EventBusHelper.post(new TextBean());

        activity.finish();
    }
}
