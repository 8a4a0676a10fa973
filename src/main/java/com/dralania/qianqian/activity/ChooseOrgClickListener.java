/*
 * Closes BindOrgActivity's orgPopup and asks for confirmation in a DialogFactory dialog; unbindOrg
 * is called only when the user confirms.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.util.DialogFactory;

class ChooseOrgClickListener implements View.OnClickListener {
    final BindOrgActivity activity;

    ChooseOrgClickListener(BindOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orgPopup.dismiss();
        final MessageDialog dialog = DialogFactory.createConfirmDialog(activity.context);
        // The dialog is passed along so the confirm listener can dismiss it before unbinding.
        dialog.setConfirmListener(new DialogConfirmListener(this, dialog));
        dialog.show();
    }
}
