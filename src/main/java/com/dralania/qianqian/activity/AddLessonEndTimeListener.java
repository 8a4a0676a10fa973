/*
 * Stores a chosen end time in AddLessonActivity, both as the hour and minute of endTimeCalendar
 * and as the formatted endTime text shown in its field.
 */
package com.dralania.qianqian.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.dralania.qianqian.util.DateUtils;

import java.util.Calendar;

class AddLessonEndTimeListener implements TimePickerDialog.OnTimeSetListener {
    final AddLessonActivity activity;

    AddLessonEndTimeListener(AddLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute are set, so the calendar keeps whatever date it already holds; no
        // repeat-visibility refresh follows here.
        activity.endTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.endTimeCalendar.set(Calendar.MINUTE, minute);
        activity.endTime = DateUtils.formatClock(hourOfDay, minute);
        activity.endTimeEdit.setText(activity.endTime);
    }
}
