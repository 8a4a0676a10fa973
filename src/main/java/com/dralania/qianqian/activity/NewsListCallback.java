/*
 * Applies a news-list reply to NewsListActivity. On an accepted code it clears activity.newsItems
 * when loadType asks for that, appends the returned Data entries and records the last entry's id
 * in lastNewsId. It then shows either the list or the loading layout, depending on whether any
 * items exist, and stops the progress indicators. The refresh listener stays attached only while
 * the list has items.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.http.ResponseError;
import com.baijiahulian.http.RequestParams;
import com.baijiahulian.http.ResponseListener;
import com.dralania.qianqian.api.ApiResultHandler;
import com.dralania.qianqian.model2.NewsListModel;
import com.dralania.qianqian.util.ToastUtils;

import java.util.Map;

class NewsListCallback implements ResponseListener {
    final NewsListActivity activity;
    /**
     * Any value other than -1 keeps the existing items and appends the new page after them.
     */
    final int loadType;

    NewsListCallback(NewsListActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(CacheItem item, Map responseHeaders, RequestParams params) {
        handleResponse((NewsListModel) item, responseHeaders, params);
    }

    @Override
    public void onFailure(ResponseError error, RequestParams params) {
        // A failed request leaves newsItems and lastNewsId untouched. The dialog and spinner are
        // stopped.
        ToastUtils.showToast(this.activity.context, 2131099970);
        activity.loadFailed();
        this.activity.refreshLayout.setRefreshing(false);
    }

    public void handleResponse(NewsListModel result, Map responseHeaders, RequestParams params) {
        boolean success = ApiResultHandler.handleResponseCode(activity.context, result.code);
        // A rejected code shows the server message and stops the dialog and spinner.
        if (success == false) {
            ToastUtils.showToast(activity.context, result.msg);
            activity.loadFailed();
            activity.refreshLayout.setRefreshing(false);
        } else {
            // -1 means a fresh load, so the old items are dropped
            if (loadType == -1)
                activity.newsItems.clear();
            // Entries are appended in server order; for example, 10 held items plus a 5-entry page
            // give 15.
            if (result.data != null && result.data.length != 0) {
                for (int i = 0; i < result.data.length; i++) {
                    NewsListModel.Data item = result.data[i];
                    activity.newsItems.add(item);
                }
                this.activity.adapter.notifyDataSetChanged();
            }
            // An empty page leaves lastNewsId unchanged. The no-more-data toast appears only when
            // lastNewsId is not -1, so it stays silent while lastNewsId is still -1.
            if (result.data != null && result.data.length > 0) {
                activity.lastNewsId = result.data[result.data.length - 1].id;
            } else {
                if (this.activity.lastNewsId != -1) {
                    ToastUtils.showToast(this.activity.context, "无可加载数据");
                }
            }

            // With no items, the list is hidden and pull-to-refresh is turned off by removing the
            // listener, which leaves the loading layout in view.
            if (activity.newsItems.size() > 0) {
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setOnRefreshListener(activity);
                activity.loadingLayout.setVisibility(View.GONE);
            } else {
                activity.recyclerView.setVisibility(View.GONE);
                activity.refreshLayout.setOnRefreshListener(null);
                activity.loadingLayout.setVisibility(View.VISIBLE);
            }

            // The null check lets this path run when no progress dialog was created for this load.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            activity.setLoadingVisible(false);
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
