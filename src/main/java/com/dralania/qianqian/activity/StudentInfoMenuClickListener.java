/*
 * A popup entry that closes the action popup and shows a two-choice dialog; the choice is reported
 * back to the activity as its IntCallback.
 */
package com.dralania.qianqian.activity;

import android.content.Context;
import android.view.View;

import com.dralania.qianqian.listener.IntCallback;
import com.dralania.qianqian.util.DialogFactory;

class StudentInfoMenuClickListener implements View.OnClickListener {
    final StudentInfoActivity activity;

    StudentInfoMenuClickListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionPopup.dismiss();
        // The cast requires StudentInfoActivity to implement IntCallback.
        DialogFactory.showTwoChoiceDialog((Context) activity.context, (IntCallback) activity);
    }
}
