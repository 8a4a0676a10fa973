/*
 * Callback for a clicked view; BaseDialog's clickHandler uses it.
 */
package com.dralania.qianqian.b;

import android.view.View;

public interface OnViewClickListener {
    public void onViewClick(View v);
}
