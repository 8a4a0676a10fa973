/*
 * Handles the reply to a class update sent from the class edit screen, and on success broadcasts
 * the edited value. eventData is captured when the callback is built, so the posted TextBean
 * carries the text that was submitted, not what the screen holds when the reply arrives. A network
 * failure or a rejected code dismisses the dialog and leaves the screen open with a toast.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.TextBean;
import com.dralania.qianqian.model2.UpdateClassModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class EditClassCallback implements ResponseListener {

    final EditClassActivity activity;
    final Dialog dialog;
    final String eventData;

    EditClassCallback(EditClassActivity activity, Dialog dialog, String eventData) {
        this.activity = activity;
        this.dialog = dialog;
        this.eventData = eventData;
    }

    @Override
    public void onSuccess(CacheItem item, Map headers, RequestParams params) {
        onUpdateResponse((UpdateClassModel) item, headers, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.error_network);
    }

    public void onUpdateResponse(UpdateClassModel model, Map headers, RequestParams params) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // The event is posted before finish, so subscribers receive the new text while this
            // screen is still alive.
            EventBusHelper.post(new TextBean(eventData));
            ToastUtils.showToast(activity.context, R.string.setting_ok);
            activity.finish();
        }
    }

}
