/*
 * Handles the server reply to a request sent from one contact row of AddContactActivity, and holds
 * that row's button and result text. Both a transport failure and a reply close the activity's
 * progress dialog first. A failure then shows a fixed toast, and a code that ApiResultHandler
 * rejects shows the server's message. An accepted reply marks the row's ContactItem as checked and
 * swaps the button for the result text.
 */
package com.dralania.qianqian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.StudentChangedEvent;
import com.dralania.qianqian.model.ContactItem;
import com.dralania.qianqian.model2.StudentBindClassModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class BindContactCallback implements ResponseListener {
    final AddContactActivity activity;
    final Button button;
    final TextView resultView;

    BindContactCallback(AddContactActivity activity, Button button, TextView resultView) {
        this.activity = activity;
        this.button = button;
        this.resultView = resultView;
    }

    @Override
    public void onSuccess(CacheItem item, Map responseHeaders, RequestParams params) {
        // The cast assumes the cached item is a StudentBindClassModel; any other type throws
        // ClassCastException here.
        handleResponse((StudentBindClassModel) item, responseHeaders, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        this.activity.progressDialog.dismiss();
        ToastUtils.showToast(this.activity.context, 2131099834);
    }

    public void handleResponse(StudentBindClassModel result, Map responseHeaders, RequestParams params) {
        this.activity.progressDialog.dismiss();
        // The dialog is dismissed before the code check, so it closes on both the rejected and the
        // accepted path.
        boolean success = ApiResultHandler.handleResponseCode(activity.context, result.code);
        if (success == false) {
            ToastUtils.showToast(activity.context, result.msg);
        } else {
            // Posts StudentChangedEvent. The button is then hidden and the result text shown, so
            // the action cannot be sent twice from this row.
            EventBusHelper.post(new StudentChangedEvent());
            ((ContactItem) button.getTag()).checked = true;
            // Before this line, the button's tag must hold the row's ContactItem, because the cast
            // on the previous line fails otherwise; setting checked records the done state in the
            // row's model as well as in the views.
            this.button.setVisibility(View.GONE);
            this.resultView.setVisibility(View.VISIBLE);
        }
    }
}
