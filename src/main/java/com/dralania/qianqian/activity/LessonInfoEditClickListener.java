/*
 * Edit entry of the lesson info more menu: it closes the menu, then opens EditLessonActivity with
 * the lesson id, the date and the start and end clock times as extras.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;

import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.util.DateUtils;
import com.dralania.qianqian.util.IntentExtras;

class LessonInfoEditClickListener implements View.OnClickListener {

    final LessonInfoActivity activity;

    LessonInfoEditClickListener(LessonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.moreMenu.dismiss();
        Bundle extras = new Bundle();
        extras.putInt(ApiUrls.EXTRA_LESSON_ID, activity.lessonId);
        // beginDate and endDate are set when the lesson info reply is handled, so this entry
        // relies on that reply having arrived; both the date and the start time come from
        // beginDate.
        extras.putString(ApiUrls.EXTRA_LESSON_DATE, DateUtils.formatIsoDate(activity.beginDate));
        extras.putString(ApiUrls.EXTRA_LESSON_START, DateUtils.formatClockTime(activity.beginDate));
        extras.putString(ApiUrls.EXTRA_LESSON_END, DateUtils.formatClockTime(activity.endDate));
        IntentExtras.startActivityWithExtras(activity.context, EditLessonActivity.class, extras);
    }

}
