/*
 * Last step of the hand-signature chain: it handles the reply to attaching an uploaded image URL
 * to a sign-in record. It reaches the activity context through SignUploadCallback,
 * SubmitSignCallback and SubmitSignListener in turn. It only reports problems with a toast; an
 * accepted reply changes nothing visible.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.SigninHandWriteImgModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SignImageSaveCallback
    implements ResponseListener
{

    final SignUploadCallback parent;

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        onSaveImageSuccess((SigninHandWriteImgModel)cacheitem, map, requestparams);
    }

    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
        // A failure shows the same fixed toast used by the earlier steps of the chain.
        ToastUtils.showToast(parent.parent.listener.activity.context, 0x7f060179);
    }

    public void onSaveImageSuccess(SigninHandWriteImgModel signinhandwriteimgmodel, Map map, RequestParams requestparams)
    {
        if (!ApiResultHandler.handleResponseCode(parent.parent.listener.activity.context, signinhandwriteimgmodel.code))
        {
            ToastUtils.showToast(parent.parent.listener.activity.context, signinhandwriteimgmodel.msg);
        }
    }

    SignImageSaveCallback(SignUploadCallback signuploadcallback)
    {
        parent = signuploadcallback;
    }
}
