/*
 * Handles the reply to the batch sign-in request from SignBatchActivity. Every outcome dismisses
 * the dialog. A network failure shows a fixed error toast, and a reply rejected by
 * ApiResultHandler shows the server's msg. An accepted reply shows a success toast and closes the
 * activity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.SignBatchModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SignBatchCallback
    implements ResponseListener
{

    final SignBatchActivity activity;
    final Dialog dialog;

    SignBatchCallback(SignBatchActivity signbatchactivity, Dialog dialog)
    {
        activity = signbatchactivity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        // The reply is cast to SignBatchModel, the type the batch request is parsed into.
        onSignBatchSuccess((SignBatchModel)cacheitem, map, requestparams);
    }

    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, 0x7f060179);
    }

    public void onSignBatchSuccess(SignBatchModel signbatchmodel, Map map, RequestParams requestparams)
    {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, signbatchmodel.code))
        {
            ToastUtils.showToast(activity.context, signbatchmodel.msg);
        } else
        {
            ToastUtils.showToast(activity.context, 0x7f06017d);
            // Finishing only after an accepted reply keeps the selection on screen after an error,
            // so the user can try again.
            activity.finish();
        }
    }
}
