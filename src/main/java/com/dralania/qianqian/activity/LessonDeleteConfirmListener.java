/*
 * Confirm handler for the delete lesson dialog: it closes the dialog, then asks the lesson info
 * activity, reached through the parent listener, to delete the lesson.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.b.MessageDialog;

class LessonDeleteConfirmListener implements View.OnClickListener {

    final LessonInfoDeleteClickListener parent;
    final MessageDialog dialog;

    LessonDeleteConfirmListener(LessonInfoDeleteClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        parent.activity.deleteLesson();
    }

}
