/*
 * Handles the reply to submitting a sign-in note from SignNoteActivity. A transport failure shows
 * a toast and closes the screen. A refused code shows the server message and keeps the screen
 * open. Success posts the note text on the event bus as a NameBean and closes the screen.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.NameBean;
import com.dralania.qianqian.model2.SigninUpdateModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class SignNoteSubmitCallback implements ResponseListener {
    final SignNoteActivity activity;

    SignNoteSubmitCallback(SignNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem cacheItem, Map map, RequestParams requestParams) {
        handleNoteResult((SigninUpdateModel) cacheItem, map, requestParams);
    }

    @Override
    public void onFailure(ResponseError responseError, RequestParams requestParams) {
        ToastUtils.showToast(activity.context, R.string.sign_note_fail);
        activity.finish();
    }

    public void handleNoteResult(SigninUpdateModel model, Map map,
            RequestParams requestParams) {
        if (!ApiResultHandler.handleResponseCode(activity.context, model.code)) {
            ToastUtils.showToast(activity.context, model.msg);
        } else {
            // The text is read from noteEdit when the reply arrives, not captured when the note
            // was submitted.
            EventBusHelper.post(new NameBean(activity.noteEdit.getText().toString()));
            activity.finish();
        }
    }
}
