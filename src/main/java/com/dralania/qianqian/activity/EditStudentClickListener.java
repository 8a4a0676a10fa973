/*
 * Edit entry of the action popup: it closes the popup and opens EditStudentActivity with the
 * student id and the current name.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;

import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.util.IntentExtras;

class EditStudentClickListener implements View.OnClickListener {
    final StudentInfoActivity activity;

    EditStudentClickListener(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionPopup.dismiss();
        // studentModel is set when the class-list reply is handled, so it may still be null before
        // then; in that case a tap only closes the popup.
        if (activity.studentModel != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(ApiUrls.EXTRA_STUDENT_ID, activity.studentId);
            bundle.putString(ApiUrls.EXTRA_STUDENT_NAME, activity.studentModel.name);
            IntentExtras.startActivityWithExtras(activity.context,
                    EditStudentActivity.class, bundle);
        }
    }
}
