/*
 * Answers touches on empty area of a news row's image grid by returning false for every touch;
 * NewsListAdapter.bindNews installs one on each bound row.
 */
package com.dralania.qianqian.activity;

import com.dralania.qianqian.view.OnInvalidPositionTouchListener;

class InvalidPositionTouchListener implements OnInvalidPositionTouchListener {
    final NewsListAdapter adapter;

    InvalidPositionTouchListener(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onInvalidPositionTouch(int motionEvent) {
        return false;
    }
}
