/*
 * Opens SignDetailActivity for a lesson cell that is neither signed nor on leave. It sends the
 * same extras as signed cells: lesson id, class id and student id.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;

import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.util.IntentExtras;

class UnsignedLessonClickListener implements View.OnClickListener {
    final StudentInfoAdapter adapter;
    /**
     * Holds the lesson id passed in by the adapter; it is sent as EXTRA_LESSON_ID.
     */
    final int lessonNo;

    UnsignedLessonClickListener(StudentInfoAdapter adapter, int lessonNo) {
        this.adapter = adapter;
        this.lessonNo = lessonNo;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt(ApiUrls.EXTRA_LESSON_ID, lessonNo);
        bundle.putInt(ApiUrls.EXTRA_CLASS_ID, adapter.activity.classId);
        bundle.putInt(ApiUrls.EXTRA_STUDENT_ID, adapter.activity.studentId);
        IntentExtras.startActivityWithExtras(adapter.activity.context,
                SignDetailActivity.class, bundle);
    }
}
