/*
 * Click handler for a MessageDialog button in AddNewsActivity: it closes the dialog and opens
 * BindOrgActivity.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.util.IntentExtras;

class BindOrgClickListener implements View.OnClickListener {
    final AddNewsActivity activity;
    final MessageDialog dialog;

    BindOrgClickListener(AddNewsActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the next screen starts, so it is not left showing behind
        // it.
        this.dialog.dismiss();
        IntentExtras.startActivity(activity.context, BindOrgActivity.class);
    }
}
