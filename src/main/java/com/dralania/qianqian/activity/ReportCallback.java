/*
 * Receives the sign-in record data requested by ReportActivity. Both outcomes dismiss the progress
 * dialog. A network failure shows a fixed error toast, and a reply rejected by ApiResultHandler
 * shows the server's msg. An accepted reply's data is passed to activity.fillTable to build the
 * report table.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.ClassSigninRecordModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class ReportCallback
    implements ResponseListener
{

    final ReportActivity activity;
    final Dialog dialog;

    ReportCallback(ReportActivity reportactivity, Dialog dialog)
    {
        activity = reportactivity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        // The reply is cast to ClassSigninRecordModel, the type this request is parsed into.
        onReportSuccess((ClassSigninRecordModel)cacheitem, map, requestparams);
    }

    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, 0x7f060142);
    }

    public void onReportSuccess(ClassSigninRecordModel classsigninrecordmodel, Map map, RequestParams requestparams)
    {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, classsigninrecordmodel.code))
        {
            ToastUtils.showToast(activity.context, classsigninrecordmodel.msg);
        } else
        {
            activity.fillTable(classsigninrecordmodel.data);
        }
    }
}
