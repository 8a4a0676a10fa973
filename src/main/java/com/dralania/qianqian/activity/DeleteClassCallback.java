/*
 * Handles the reply to ClassInfoActivity's delete-class request, closing the caller's dialog on
 * every path. An accepted result code posts a TextBean through EventBusHelper, shows
 * succeed_to_del_class and finishes the activity. A rejected code shows the server's msg and a
 * network failure shows fail_to_del_class; both leave the screen open.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.TextBean;
import com.dralania.qianqian.model2.DelClassModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class DeleteClassCallback implements ResponseListener<DelClassModel> {
    final ClassInfoActivity activity;
    final Dialog dialog;

    DeleteClassCallback(ClassInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(DelClassModel response, Map responseHeaders, RequestParams requestParams) {
        handleDelClass(response, responseHeaders, requestParams);
    }

    @Override
    public void onFailure(ResponseError errorData, RequestParams requestParams) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.fail_to_del_class);
    }

    public void handleDelClass(DelClassModel response, Map responseHeaders, RequestParams requestParams) {
        dialog.dismiss();
        if (!ApiResultHandler.handleResponseCode(activity.context, response.code)) {
            ToastUtils.showToast(activity.context, response.msg);
        } else {
            // The TextBean is built with no arguments, so posting it alone signals the deletion to
            // whichever EventBusHelper subscribers handle that type.
            EventBusHelper.post(new TextBean());
            ToastUtils.showToast(activity.context, R.string.succeed_to_del_class);
            activity.finish();
        }
    }
}
