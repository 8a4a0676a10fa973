package com.dralania.qianqian.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the guide's current page, which GuideFlingListener reads to close the guide from the last
 * page.
 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
    }
}
