/*
 * Confirm-button handler for the delete-class dialog: it dismisses the dialog, then reaches
 * ClassInfoActivity through the DeleteClassClickListener that created it and calls deleteClass.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.b.MessageDialog;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClassClickListener parent;
    final MessageDialog dialog;

    DeleteConfirmListener(DeleteClassClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.activity.deleteClass();
    }
}
