/*
 * Click handler for a MessageDialog button in AddNewsActivity: it closes the dialog, then calls
 * loadClassInfo on the activity.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.b.MessageDialog;

class DismissAndLoadClassInfoListener implements View.OnClickListener {
    final AddNewsActivity activity;
    final MessageDialog dialog;

    DismissAndLoadClassInfoListener(AddNewsActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        activity.loadClassInfo();
    }
}
