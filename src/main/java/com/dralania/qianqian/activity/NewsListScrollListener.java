/*
 * Loads the next page of news when a scroll comes to rest at the end of the list. onScrolled keeps
 * the last visible position in the activity's pageNumber, and onScrollStateChanged reads it once
 * scrolling stops, loading from the activity's lastNewsId.
 */
package com.dralania.qianqian.activity;

import android.support.v7.widget.RecyclerView;

class NewsListScrollListener extends RecyclerView.OnScrollListener {

    final NewsListActivity activity;

    NewsListScrollListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        int firstPos = activity.layoutManager.getChildCount();
        int lastPos = activity.layoutManager.getItemCount();

        // Loading needs attached rows, more items than attached rows, the idle state 0, and the
        // last item on screen. With 20 items and 8 attached rows, it fires once pageNumber reaches
        // 19.
        if (firstPos > 0 && firstPos != lastPos && newState == 0 && activity.pageNumber >= lastPos - 1) {
            activity.setLoadingVisible(true);
            activity.loadNews(activity.lastNewsId);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        activity.pageNumber = activity.layoutManager.findLastVisibleItemPosition();
    }
}
