/*
 * Handles the delete entry of ClassInfoActivity's popupMenu by closing the menu and showing a
 * del_class_confirm dialog. Only the dialog's confirm button, through DeleteConfirmListener, calls
 * deleteClass.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.util.DialogFactory;

class DeleteClassClickListener implements View.OnClickListener {
    final ClassInfoActivity activity;

    DeleteClassClickListener(ClassInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupMenu.dismiss();
        final MessageDialog dialog = DialogFactory.createTextDialog(activity.context, R.string.del_class_confirm);
        dialog.setConfirmListener(new DeleteConfirmListener(this, dialog));
        dialog.show();
    }
}
