/*
 * Copies a date chosen in the picker into AddLessonActivity's calendar, its startDate text and the
 * date field, then refreshes the repeat option.
 */
package com.dralania.qianqian.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dralania.qianqian.util.DateUtils;

class AddLessonDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AddLessonActivity activity;

    AddLessonDateSetListener(AddLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.dateCalendar.set(year, month, dayOfMonth);
        // The picker gives a zero-based month, which Calendar.set above also expects, so one is
        // added only for the display text: picking March gives month 2 and text built from 3.
        activity.startDate = DateUtils.formatDate(year, month + 1, dayOfMonth);
        activity.dateEdit.setText(activity.startDate);
        activity.updateRepeatVisibility();
    }
}
