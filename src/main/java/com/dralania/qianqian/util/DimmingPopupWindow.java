/*
 * PopupWindow that passes 0.8f for its host activity to PopupUtils.setBackgroundAlpha, but only
 * after it is shown through showAsDropDown(View). Other show methods skip that call.
 */
package com.dralania.qianqian.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class DimmingPopupWindow extends PopupWindow {

  final Activity hostActivity;

  DimmingPopupWindow(View contentView, int width, int height, boolean focusable,
      Activity hostActivity) {
    super(contentView, width, height, focusable);
    this.hostActivity = hostActivity;
  }

  @Override public void showAsDropDown(View anchor) {
    super.showAsDropDown(anchor);
    PopupUtils.setBackgroundAlpha(hostActivity, 0.8f);
  }
}
