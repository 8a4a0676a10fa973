/*
 * Popup window that, after the single-argument showAsDropDown, asks PopupUtils to set the
 * activity's alpha to 0.8. Other show calls apply no change.
 */
package com.dralania.qianqian.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class PopupDimWindow extends PopupWindow {

    final Activity activity;

    PopupDimWindow(View contentView, int width, int height, boolean focusable, Activity activity) {
        super(contentView, width, height, focusable);
        this.activity = activity;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        PopupUtils.setWindowAlpha(activity, 0.8F);
    }

}
