/*
 * Shows short toasts through one shared Toast with a custom layout, so each call updates the same
 * toast rather than creating another.
 */
package com.dralania.qianqian.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dralania.qianqian.R;

public class ToastUtils {
    private static Toast toast = null;
    private static TextView toastText = null;

    public static void showToast(Context context, int resId) {
        String str = context.getString(resId);
        showWithDuration(context, str, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String str) {
        showWithDuration(context, str, Toast.LENGTH_SHORT);
    }

    private static void showWithDuration(Context context, String text, int duration) {
        showOrUpdateToast(context, text, duration);
    }

    /**
     * The first call builds the toast, inflates R.layout.toast and keeps its toast_text view in
     * toastText. Later calls only change that text and the duration before show. The two statics
     * are set together and never reset.
     */
    private static void showOrUpdateToast(Context context, String text, int duration) {
        if (toast == null) {
            // The application's context, as the kept toast outlives the screen that asked first.
            context = context.getApplicationContext();
            toast = Toast.makeText(context, text, duration);
            View view = View.inflate(context, R.layout.toast, null);
            toastText = (TextView) view.findViewById(R.id.toast_text);
            toastText.setText(text);
            toast.setView(view);
        } else {
            toastText.setText(text);
            toast.setDuration(duration);
        }

        toast.show();
    }
}
