/*
 * Copies a start time chosen in the time picker into the lesson editor's start calendar, start
 * time string and field.
 */
package com.dralania.qianqian.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import com.dralania.qianqian.util.DateUtils;

class EditLessonStartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final EditLessonActivity activity;

    EditLessonStartTimeSetListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.startCalendar.set(Calendar.MINUTE, minute);
        activity.startTime = DateUtils.formatClock(hourOfDay, minute);
        activity.startTimeEdit.setText(activity.startTime);
        // The repeat option is re-evaluated after each start time change, as after a date change,
        // using the values just stored.
        activity.refreshRepeatVisibility();
    }

}
