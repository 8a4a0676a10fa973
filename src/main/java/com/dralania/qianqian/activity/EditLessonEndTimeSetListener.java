/*
 * Copies an end time chosen in the time picker into the lesson editor's end calendar, end time
 * string and field.
 */
package com.dralania.qianqian.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import com.dralania.qianqian.util.DateUtils;

class EditLessonEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final EditLessonActivity activity;

    EditLessonEndTimeSetListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only hour and minute change, and the calendar's date part stays as it was; unlike the
        // start time listener, this one does not refresh the repeat option.
        activity.endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.endCalendar.set(Calendar.MINUTE, minute);
        activity.endTime = DateUtils.formatClock(hourOfDay, minute);
        activity.endTimeEdit.setText(activity.endTime);
    }

}
