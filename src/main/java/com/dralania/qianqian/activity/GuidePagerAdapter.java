/*
 * Pages the guide screen over the fixed array of views held by GuideActivity. A page's view is
 * added to the ViewPager when that page is instantiated and removed when it is destroyed. Each
 * view is also its own page key, which is why isViewFromObject compares by identity.
 */
package com.dralania.qianqian.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(this.activity.pageViews[position]);
    }

    @Override
    public int getCount() {
        // The page count follows pageViews, so that array must be set before the adapter is
        // attached.
        return this.activity.pageViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.activity.pageViews[position];
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
