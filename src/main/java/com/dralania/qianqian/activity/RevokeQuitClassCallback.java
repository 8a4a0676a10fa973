/*
 * Handles the reply to a request that withdraws a student's quit from the class, closing the
 * progress dialog first on both paths. A transport failure shows a fixed toast and a refused code
 * shows the server message. On success the header row switches back from the quit notice to the
 * quit button.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.view.View;

import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.RevokeQuitClassModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class RevokeQuitClassCallback implements ResponseListener {
    final StudentInfoActivity activity;
    final Dialog dialog;

    RevokeQuitClassCallback(StudentInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem cacheItem, Map map, RequestParams requestParams) {
        handleRevokeResult((RevokeQuitClassModel) cacheItem, map, requestParams);
    }

    @Override
    public void onFailure(ResponseError responseError, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.revoke_fail);
    }

    public void handleRevokeResult(RevokeQuitClassModel model, Map map,
            RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // The views change in place without a rebind. lessonAdapter is the header holder that
            // StudentInfoAdapter saved in onCreateViewHolder.
            activity.lessonAdapter.quitedView.setVisibility(View.GONE);
            activity.lessonAdapter.quitButton.setVisibility(View.VISIBLE);
        }
    }
}
