/*
 * Applies a date picked in the lesson editor to the activity's calendar, date string and date
 * field, then re-evaluates the repeat option.
 */
package com.dralania.qianqian.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dralania.qianqian.util.DateUtils;

class EditLessonDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EditLessonActivity activity;

    EditLessonDateSetListener(EditLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        activity.dateCalendar.set(year, month, dayOfMonth);
        // DatePicker months start at 0, so June arrives as 5 and is formatted as 6, while the
        // Calendar above takes the 0-based value as is.
        activity.date = DateUtils.formatDate(year, month + 1, dayOfMonth);
        activity.dateEdit.setText(activity.date);
        activity.refreshRepeatVisibility();
    }
}
