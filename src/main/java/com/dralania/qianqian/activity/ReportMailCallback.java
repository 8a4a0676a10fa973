/*
 * Handles the reply to a request that mails the sign-in report from ReportMailActivity. Every
 * outcome dismisses the dialog. A network failure shows a fixed error toast, and a reply rejected
 * by ApiResultHandler shows the server's msg. An accepted reply shows a success toast and closes
 * the activity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.ClassSigninRecordMailModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class ReportMailCallback
    implements ResponseListener
{

    final ReportMailActivity activity;
    final Dialog dialog;

    ReportMailCallback(ReportMailActivity reportmailactivity, Dialog dialog)
    {
        activity = reportmailactivity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        // The reply is cast to ClassSigninRecordMailModel, the type the mail request is parsed
        // into.
        onReportMailSuccess((ClassSigninRecordMailModel)cacheitem, map, requestparams);
    }

    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, 0x7f060117);
    }

    public void onReportMailSuccess(ClassSigninRecordMailModel classsigninrecordmailmodel, Map map, RequestParams requestparams)
    {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, classsigninrecordmailmodel.code))
        {
            ToastUtils.showToast(activity.context, classsigninrecordmailmodel.msg);
        } else
        {
            ToastUtils.showToast(activity.context, 0x7f06011a);
            // Closing only on success leaves the screen open after an error, so the user can try
            // again.
            activity.finish();
        }
    }
}
