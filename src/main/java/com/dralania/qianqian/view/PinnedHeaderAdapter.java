/*
 * Lets PinnedHeaderListView ask its adapter for a header state per position (0 hidden, 1 fixed at
 * the top, 2 pushed up) and have the adapter fill the header view at a given alpha.
 */
package com.dralania.qianqian.view;

import android.view.View;

public interface PinnedHeaderAdapter {

    /**
     * 取得headView的状态
     */
    int getHeaderState(int position);

    /**
     * 将headview显示到list界面上
     */
    void configureHeader(View v, int position, int alpha);
}
