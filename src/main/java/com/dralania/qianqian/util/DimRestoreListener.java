/*
 * Dismiss listener that sets the activity's window alpha back to 1.0 through PopupUtils, the
 * opposite of the 0.8 the dimming popups apply.
 */
package com.dralania.qianqian.util;

import android.app.Activity;
import android.widget.PopupWindow;

final class DimRestoreListener implements PopupWindow.OnDismissListener {

    final Activity activity;

    DimRestoreListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PopupUtils.setWindowAlpha(activity, 1.0F);
    }
}
