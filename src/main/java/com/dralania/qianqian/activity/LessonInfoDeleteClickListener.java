/*
 * Delete entry of the lesson info more menu. It closes the menu and shows a confirmation dialog
 * wired to LessonDeleteConfirmListener, so deletion only starts once the user confirms.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.util.DialogFactory;

class LessonInfoDeleteClickListener implements View.OnClickListener {

    final LessonInfoActivity activity;

    LessonInfoDeleteClickListener(LessonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreMenu.dismiss();
        MessageDialog dialog = DialogFactory.createTextDialog(activity.context, R.string.sure_delete_lesson);
        // The dialog is handed to its own listener so that confirming can dismiss it.
        dialog.setConfirmListener(new LessonDeleteConfirmListener(this, dialog));
        dialog.show();
    }

}
