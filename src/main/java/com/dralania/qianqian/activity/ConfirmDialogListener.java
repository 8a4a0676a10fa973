/*
 * Confirm button of the delete-student dialog: it closes the dialog, then starts the removal
 * through the activity reached via the parent listener.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.b.MessageDialog;

class ConfirmDialogListener implements View.OnClickListener{
    final ConfirmDialogClickListener parent;
    final MessageDialog dialog;

    ConfirmDialogListener(ConfirmDialogClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // 确认删除
        parent.activity.deleteStudentFromClass();
    }
}
