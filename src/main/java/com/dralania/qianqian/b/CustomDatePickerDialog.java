/*
 * Date picker dialog that keeps DatePickerDialog's behavior but replaces onStop with an empty
 * method.
 */
package com.dralania.qianqian.b;

import android.app.DatePickerDialog;
import android.content.Context;

public class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
            int monthOfYear, int dayOfMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);
    }

    public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
            int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    /**
     * No super call, so nothing DatePickerDialog does when the dialog stops runs here.
     */
    @Override
    protected void onStop() {
    }
}
