/*
 * Handles a tap on a student row in MainActivity's list. A signed-in student opens
 * SignDetailActivity for the activity's selected lesson; any other student opens the activity's
 * sign-in choice for that student.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.model2.LessonSigninModel;
import com.dralania.qianqian.util.IntentExtras;

class MainStudentItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainStudentItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row item comes from the adapter through getItemAtPosition, so the adapter's getItem
        // must return a Student.
        LessonSigninModel.Student student = (LessonSigninModel.Student) parent.getItemAtPosition(position);
        if (student.signin) {
            Bundle args = new Bundle();
            // selectedLesson must already be set on the activity by the time a row can be tapped.
            args.putInt(ApiUrls.EXTRA_LESSON_ID, activity.selectedLesson.lessonId);
            args.putInt(ApiUrls.EXTRA_CLASS_ID, activity.selectedLesson.classId);
            args.putInt(ApiUrls.EXTRA_STUDENT_ID, student.studentId);
            IntentExtras.startActivityWithExtras(activity.context, SignDetailActivity.class, args);
        }
        else {
            activity.showSigninChoice(student.studentId, student.name);
        }
    }
}
