/*
 * Handles the reply to the news publish request from AddNewsActivity. Both paths dismiss the
 * progress dialog if one exists, and a network failure shows an upload-failure toast. A reply is
 * routed by code: two org-related codes open prompts on the activity. An accepted code shows a
 * success toast, posts NewsPublishedEvent through EventBusHelper and finishes the activity. Any
 * other code shows the server message.
 */
package com.dralania.qianqian.activity;

import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.baijiahulian.cache.CacheItem;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.bean.NewsPublishedEvent;
import com.dralania.qianqian.model2.PublishNewsModel;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class PublishNewsCallback implements ResponseListener {
    final AddNewsActivity activity;

    PublishNewsCallback(AddNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CacheItem response, Map headers,
                          RequestParams params) {
        // The cast requires the request to be set up to parse into PublishNewsModel.
        handlePublishResult((PublishNewsModel) response,
                headers, params);
    }

    @Override
    public void onFailure(ResponseError e, RequestParams params) {
        // The null check lets this run even when the dialog was never created.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        ToastUtils.showToast(activity.context,
                R.string.network_exception_of_upload);
    }

    public void handlePublishResult(PublishNewsModel response,
                                    Map headers, RequestParams params) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        // 205003 and 205004 are checked before handleResponseCode and never reach it. They send
        // the user to showBindOrgPrompt and showOrgUnderReviewNotice instead.
        if (response.code == 205003) {
            activity.showBindOrgPrompt();
        } else if (response.code == 205004) {
            activity.showOrgUnderReviewNotice();
        } else if (ApiResultHandler.handleResponseCode(
                activity.context, response.code)) {
            ToastUtils.showToast(activity.context,
                    R.string.academic_news_upload_success);
            // NewsPublishedEvent is posted before finish so subscribers can react to the new
            // post.
            EventBusHelper.post(new NewsPublishedEvent());
            activity.finish();
        } else {
            // For rejected codes the text comes from the server reply, not from a string resource.
            ToastUtils.showToast(activity.context, response.msg);
        }
    }
}
