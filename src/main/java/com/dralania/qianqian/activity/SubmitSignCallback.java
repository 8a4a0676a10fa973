/*
 * First reply step of the hand-signature chain, started by SubmitSignListener. An accepted reply
 * shows a success toast, posts a CountBean for the student and writes the pad's bitmap to a
 * timestamped file under the app's files directory. It then starts the upload with a
 * SignUploadCallback carrying the new record id and finishes the activity without waiting for the
 * upload. A failure or a rejected code only shows a toast and leaves the activity open.
 */
package com.dralania.qianqian.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baijiahulian.commonutils.image.ImageUtils;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.api.SigninApi;
import com.dralania.qianqian.bean.CountBean;
import com.dralania.qianqian.model2.SigninHandWriteModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SubmitSignCallback
    implements ResponseListener
{

    final SubmitSignListener listener;

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        onSignSuccess((SigninHandWriteModel)cacheitem, map, requestparams);
    }

    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
        ToastUtils.showToast(listener.activity.context, 0x7f060179);
    }

    public void onSignSuccess(SigninHandWriteModel signinhandwritemodel, Map map, RequestParams requestparams)
    {
        if (!ApiResultHandler.handleResponseCode(listener.activity.context, signinhandwritemodel.code))
        {
            ToastUtils.showToast(listener.activity.context, signinhandwritemodel.msg);
        } else
        {
            ToastUtils.showToast(listener.activity.context, 0x7f06017d);
            EventBusHelper.post(new CountBean(listener.activity.studentId));
            // Read now because the later upload steps need this record id to attach the image.
            int i = signinhandwritemodel.data.id;
            Bitmap bitmap = listener.activity.signaturePad.getSignatureBitmap();
            // The name includes System.currentTimeMillis, giving for example
            // Signature_1500000000000.jpg, so each save gets a new file; the full path is kept on
            // the activity.
            listener.activity.signaturePath = (new StringBuilder()).append(listener.activity.getApplicationContext().getFilesDir().getAbsolutePath()).append(String.format("/Signature_%d.jpg", new Object[] {
                Long.valueOf(System.currentTimeMillis())
            })).toString();
            // the stored image is uploaded, then attached to the new sign-in record
            if (ImageUtils.saveBitmap(bitmap, listener.activity.signaturePath))
            {
                SigninApi.uploadImage(listener.activity.signaturePath, new SignUploadCallback(this, i));
            } else
            {
                // If the bitmap cannot be saved, no upload starts, and the activity still finishes
                // on the next step.
                Toast.makeText(listener.activity, "Unable to store the signature", 0).show();
            }
            listener.activity.finish();
        }
    }

    SubmitSignCallback(SubmitSignListener submitsignlistener)
    {
        listener = submitsignlistener;
    }
}
