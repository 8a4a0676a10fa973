/*
 * Callback for a request tied to a report File from ReportActivity. Both outcomes dismiss the
 * dialog. A failure shows a fixed error toast, and success passes that same File to
 * activity.shareFile without reading the reply.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.util.ToastUtils;

import java.io.File;
import java.util.Map;

class ReportFileCallback
    implements ResponseListener
{

    final ReportActivity activity;
    final Dialog dialog;
    /**
     * Captured when the request is made, because the success path shares this file rather than
     * anything in the reply.
     */
    final File file;

    ReportFileCallback(ReportActivity reportactivity, Dialog dialog, File file)
    {
        activity = reportactivity;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, 0x7f060116);
    }

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        dialog.dismiss();
        activity.shareFile(file);
    }
}
