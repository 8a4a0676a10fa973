/*
 * Handles the delete entry in the student screen's action popup. It closes the popup, then asks
 * for confirmation in a text dialog whose confirm button is wired to ConfirmDialogListener.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.util.DialogFactory;

class ConfirmDialogClickListener implements View.OnClickListener {
    final StudentInfoActivity activity;

    ConfirmDialogClickListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionPopup.dismiss();
        // The same dialog object goes to the confirm listener so that listener can dismiss it.
        final MessageDialog dialog = DialogFactory.createTextDialog(activity.context,
                R.string.whether_del_student);
        dialog.setConfirmListener(new ConfirmDialogListener(this,dialog));
        dialog.show();
    }
}
