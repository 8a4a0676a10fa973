/*
 * Click handler for a MessageDialog button in AddNewsActivity: it dismisses the dialog first and
 * then calls the activity's loadClassInfo.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.b.MessageDialog;

class DismissAndLoadClassInfoListener2 implements View.OnClickListener {
    final AddNewsActivity activity;
    final MessageDialog dialog;

    DismissAndLoadClassInfoListener2(AddNewsActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        activity.loadClassInfo();
    }
}
