/*
 * Opens a news item's link in WebViewActivity when the row's content area is tapped. It passes a
 * fixed title and data.link in a Bundle through IntentExtras. NewsListAdapter creates one per
 * bind, so each listener captures that row's Data.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;

import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.model2.NewsListModel;
import com.dralania.qianqian.util.IntentExtras;

class NewsLinkClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final NewsListModel.Data data;

    NewsLinkClickListener(NewsListAdapter adapter, NewsListModel.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(ApiUrls.EXTRA_TITLE, "群发详情");
        bundle.putString(ApiUrls.EXTRA_URL, data.link);
        IntentExtras.startActivityWithExtras(this.adapter.activity.context, WebViewActivity.class, bundle);
    }
}
