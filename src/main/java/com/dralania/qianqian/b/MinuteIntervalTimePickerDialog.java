package com.dralania.qianqian.b;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Time picker whose minute wheel moves in 5-minute steps. It holds minute / 5, e.g. 37 becomes 7,
 * which is shown as "35".
 */
public class MinuteIntervalTimePickerDialog extends TimePickerDialog {

    public MinuteIntervalTimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        // Integer division rounds down to the step, e.g. 59 becomes 11 ("55").
        super(context, theme, callBack, hourOfDay, minute / 5, is24HourView);
        timeSetListener = callBack;
    }

    public MinuteIntervalTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute / 5, is24HourView);
        timeSetListener = callBack;
    }

    private final OnTimeSetListener timeSetListener;

    /**
     * Left empty so that stopping the dialog skips the superclass's stop handling.
     */
    @Override
    protected void onStop() {

    }

    private TimePicker timePicker;

    /** 1 once the minute wheel could not be set to 5-minute steps. */
    private int minuteStep = 5;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // NumberPicker exists only from API 11 on. On lower levels timePicker stays null, and
        // onClick reports nothing.
        if (Build.VERSION.SDK_INT > 10) {
            // look up the internal picker views and show the minutes in 5-minute steps
            try {
                Class<?> classForId = Class.forName("com.android.internal.R$id");
                Field timePickerField = classForId.getField("timePicker");
                timePicker = (TimePicker) findViewById(timePickerField.getInt(null));
                Field minuteField = classForId.getField("minute");

                NumberPicker minuteSpinner = (NumberPicker) timePicker.findViewById(minuteField.getInt(null));
                // The range 0 to 11 gives 12 positions, matching the 12 labels "00", "05", ...
                // "55" built below.
                minuteSpinner.setMinValue(0);
                minuteSpinner.setMaxValue(11);
                List<String> displayedValues = new ArrayList<String>();
                for (int i = 0; i < 60; i += 5) {
                    displayedValues.add(String.format("%02d", i));
                }
                minuteSpinner.setDisplayedValues(displayedValues.toArray(new String[0]));
            } catch (Exception e) {
                e.printStackTrace();
                // Without a 5-minute wheel the picker shows plain minutes: it gets back the minute
                // that the constructor divided by 5, and onClick reports it as it is.
                if (timePicker != null && minuteStep == 5) {
                    timePicker.setCurrentMinute(timePicker.getCurrentMinute() * 5);
                }
                minuteStep = 1;
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reports a time only after onAttachedToWindow has found the picker.
        if (which == BUTTON_POSITIVE && timeSetListener != null && timePicker != null) {
            // Clearing focus commits any value still being typed into the picker.
            timePicker.clearFocus();
            timeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute() * minuteStep); // the picker holds the minute divided by the step, so multiply it back
        }
    }
}
