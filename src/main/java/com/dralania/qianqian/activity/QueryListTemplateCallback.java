/*
 * Loads templates into QueryTemplateActivity's TemplateAdapter after a list-type template query.
 * The dialog is dismissed on failure, rejection and success alike. Only an accepted reply changes
 * the adapter, and in query mode setTemplates then checks position 0 alone.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.QueryListTemplateModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class QueryListTemplateCallback implements ResponseListener {
    final QueryTemplateActivity activity;
    final Dialog dialog;

    QueryListTemplateCallback(QueryTemplateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem item, Map responseHeaders, RequestParams params) {
        handleResponse((QueryListTemplateModel) item, responseHeaders, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        this.dialog.dismiss();
        ToastUtils.showToast(activity.context, 2131099970);
    }

    public void handleResponse(QueryListTemplateModel result, Map responseHeaders, RequestParams params) {
        this.dialog.dismiss();
        boolean success = ApiResultHandler.handleResponseCode(activity.context, result.code);
        if (success == false) {
            ToastUtils.showToast(activity.context, result.msg);
        } else {
            // result.data.templates must be non-null on success, since setTemplates iterates over
            // its length.
            this.activity.templateAdapter.setTemplates(result.data.templates);
        }
    }
}
