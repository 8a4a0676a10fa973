/*
 * Handles the reply carrying a lesson's QR-code and share links for SearchStudentActivity. First
 * the dialog is dismissed and ApiResultHandler checks the reply code. If the code is accepted,
 * both links are stored on the activity and linkReady is set. Then the action the user started is
 * carried out: the view that triggered the request is compared by id with the SMS and WeChat
 * invite buttons to choose copyInviteLink or shareToWechat.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.view.View;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.LessonQrcodeModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SearchLessonQrcodeCallback
    implements ResponseListener
{

    final SearchStudentActivity activity;
    final Dialog dialog;
    final View view;

    SearchLessonQrcodeCallback(SearchStudentActivity searchstudentactivity, Dialog dialog, View view)
    {
        activity = searchstudentactivity;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        onLessonQrcodeSuccess((LessonQrcodeModel)cacheitem, map, requestparams);
    }

    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, 0x7f060142);
    }

    public void onLessonQrcodeSuccess(LessonQrcodeModel lessonqrcodemodel, Map map, RequestParams requestparams)
    {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, lessonqrcodemodel.code))
        {
            ToastUtils.showToast(activity.context, lessonqrcodemodel.msg);
            return;
        }
        // The reply's qrCodeLink goes into activity.shareLink, and the reply's shareLink goes into
        // activity.shareUrl.
        activity.shareLink = lessonqrcodemodel.data.qrCodeLink;
        activity.shareUrl = lessonqrcodemodel.data.shareLink;
        activity.linkReady = true;
        // Views are matched by id, not by reference; a view matching neither button stops once the
        // links are stored.
        if (view.getId() == activity.inviteSmsButton.getId())
        {
            activity.copyInviteLink();
            return;
        }
        if (view.getId() == activity.inviteWechatButton.getId())
        {
            activity.shareToWechat();
            return;
        }
    }
}
