/*
 * Acts on the choice picked in MainActivity's sign-in action sheet for one student, whose id and
 * name are fixed at construction. Quick sign-in calls SigninApi.fastSignin with a
 * SigninFastCallback, manual sign-in opens SignByHandsActivity, and the detail choice opens
 * SignDetailActivity, each for the activity's selected lesson. Every branch first dismisses the
 * action sheet, and a view id matching none of the three cases does nothing.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.SigninApi;
import com.dralania.qianqian.b.OnItemClickListener;
import com.dralania.qianqian.util.IntentExtras;

class SignActionClickListener implements OnItemClickListener {

    final MainActivity activity;
    final int studentId;
    final String studentName;

    SignActionClickListener(MainActivity activity, int studentId, String studentName) {
        this.activity = activity;
        this.studentId = studentId;
        this.studentName = studentName;
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.actionsheet_signin_quickly:
                activity.actionSheet.dismiss();
                // The callback receives this listener so it can reach the activity once the reply
                // arrives.
                SigninApi.fastSignin(activity.selectedLesson.lessonId, studentId, new SigninFastCallback(this));
                break;
            case R.id.actionsheet_signin_byself:
                activity.actionSheet.dismiss();
                Bundle args = new Bundle();
                args.putInt(ApiUrls.EXTRA_LESSON_ID, activity.selectedLesson.lessonId);
                args.putInt(ApiUrls.EXTRA_STUDENT_ID, studentId);
                args.putString(ApiUrls.EXTRA_CLASS_NAME, activity.selectedLesson.className);
                // The lesson number is passed under the lesson-index key.
                args.putInt(ApiUrls.EXTRA_LESSON_INDEX, activity.selectedLesson.lessonNo);
                args.putString(ApiUrls.EXTRA_STUDENT_NAME, studentName);
                IntentExtras.startActivityWithExtras(activity.context, SignByHandsActivity.class, args);
                break;
            case R.id.actionsheet_signin_detail:
                activity.actionSheet.dismiss();
                // signin detail
                args = new Bundle();
                args.putInt(ApiUrls.EXTRA_LESSON_ID, activity.selectedLesson.lessonId);
                args.putInt(ApiUrls.EXTRA_CLASS_ID, activity.selectedLesson.classId);
                args.putInt(ApiUrls.EXTRA_STUDENT_ID, studentId);
                IntentExtras.startActivityWithExtras(activity.context, SignDetailActivity.class, args);
                break;
        }
    }
}
