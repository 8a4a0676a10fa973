/*
 * Confirm-button handler for the unbind dialog: it dismisses the dialog, then reaches
 * BindOrgActivity through the ChooseOrgClickListener that created it and calls unbindOrg.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.b.MessageDialog;

class DialogConfirmListener implements View.OnClickListener {
    final ChooseOrgClickListener parent;
    final MessageDialog dialog;

    DialogConfirmListener(ChooseOrgClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.activity.unbindOrg();
    }
}
