/*
 * Handles the server reply to a quit-class request made from QuitClassActivity. Both outcomes
 * dismiss the dialog passed in first. A network failure shows a fixed error toast, and a reply
 * whose code ApiResultHandler rejects shows the server's msg. An accepted reply posts a
 * StudentQuitClassEvent, shows a success toast and closes the activity.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.StudentQuitClassEvent;
import com.dralania.qianqian.model2.StudentBindClassModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class QuitClassCallback implements ResponseListener
{

    final QuitClassActivity activity;
    final Dialog dialog;

    QuitClassCallback(QuitClassActivity quitclassactivity, Dialog dialog)
    {
        activity = quitclassactivity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(CacheItem cacheitem, Map map, RequestParams requestparams)
    {
        // The library hands back the parsed reply as a CacheItem, and it is cast to
        // StudentBindClassModel, so the request must have been made for that model type.
        onQuitSuccess((StudentBindClassModel)cacheitem, map, requestparams);
    }

    @Override
    public void onFailure(ResponseError requesterror, RequestParams requestparams)
    {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, 0x7f0600e3);
    }

    public void onQuitSuccess(StudentBindClassModel studentbindclassmodel, Map map, RequestParams requestparams)
    {
        dialog.dismiss();
        // A false result from handleResponseCode marks a rejected reply; the activity then stays
        // open with the model's msg shown.
        if (!ApiResultHandler.handleResponseCode(activity.context, studentbindclassmodel.code))
        {
            ToastUtils.showToast(activity.context, studentbindclassmodel.msg);
        } else
        {
            // StudentQuitClassEvent is posted before finish, so subscribers hear of the quit while
            // this screen closes.
            EventBusHelper.post(new StudentQuitClassEvent());
            ToastUtils.showToast(activity.context, 0x7f0600e4);
            activity.finish();
        }
    }
}
