/*
 * Closes the given activity when the view it is attached to is clicked; BaseActivity sets it on
 * the back button.
 */
package com.dralania.qianqian.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
