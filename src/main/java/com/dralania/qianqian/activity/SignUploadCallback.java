/*
 * Middle step of the hand-signature chain. It receives the reply to uploading the stored signature
 * image. When ApiResultHandler accepts the reply, it passes the returned URL and the sign-in
 * record id to SigninApi.uploadHandwriteImg, whose reply SignImageSaveCallback handles. Problems
 * show a toast through the activity, reached via SubmitSignCallback and SubmitSignListener.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.api.SigninApi;
import com.dralania.qianqian.model2.PostIMGModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SignUploadCallback
    implements ResponseListener
{

    final SubmitSignCallback parent;
    /**
     * Id of the sign-in record created by SubmitSignCallback, kept until the image URL is known.
     */
    final int signId;

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        onUploadSuccess((PostIMGModel)cacheitem, map, requestparams);
    }

    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
        ToastUtils.showToast(parent.listener.activity.context, 0x7f060179);
    }

    public void onUploadSuccess(PostIMGModel postimgmodel, Map map, RequestParams requestparams)
    {
        if (!ApiResultHandler.handleResponseCode(parent.listener.activity.context, postimgmodel.code))
        {
            ToastUtils.showToast(parent.listener.activity.context, postimgmodel.msg);
        } else
        {
            SigninApi.uploadHandwriteImg(signId, postimgmodel.data.url, new SignImageSaveCallback(this));
        }
    }

    SignUploadCallback(SubmitSignCallback submitsigncallback, int i)
    {
        parent = submitsigncallback;
        signId = i;
    }
}
