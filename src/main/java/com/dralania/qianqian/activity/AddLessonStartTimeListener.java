/*
 * Stores a chosen start time in AddLessonActivity, both as the hour and minute of
 * startTimeCalendar and as the formatted startTime text shown in its field, then refreshes the
 * repeat option.
 */
package com.dralania.qianqian.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.dralania.qianqian.util.DateUtils;

import java.util.Calendar;

class AddLessonStartTimeListener implements TimePickerDialog.OnTimeSetListener {
    final AddLessonActivity activity;

    AddLessonStartTimeListener(AddLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The date fields of startTimeCalendar are left untouched; only hour and minute change.
        activity.startTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.startTimeCalendar.set(Calendar.MINUTE, minute);
        activity.startTime = DateUtils.formatClock(hourOfDay, minute);
        activity.startTimeEdit.setText(activity.startTime);
        // Called last, after startTime and the field already hold the new value.
        activity.updateRepeatVisibility();
    }
}
