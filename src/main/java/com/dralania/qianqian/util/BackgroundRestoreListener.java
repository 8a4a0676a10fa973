/*
 * Dismiss listener that passes alpha 1f for its host activity to PopupUtils.setBackgroundAlpha,
 * the counterpart to DimmingPopupWindow's 0.8f.
 */
package com.dralania.qianqian.util;

import android.app.Activity;
import android.widget.PopupWindow;

final class BackgroundRestoreListener implements PopupWindow.OnDismissListener {

  final Activity hostActivity;

  BackgroundRestoreListener(Activity hostActivity) {
    this.hostActivity = hostActivity;
  }

  @Override public void onDismiss() {
    PopupUtils.setBackgroundAlpha(hostActivity, 1f);
  }
}
