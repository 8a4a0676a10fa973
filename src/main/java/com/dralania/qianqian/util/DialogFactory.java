/*
 * Factory for the app's dialogs, built from classes in the b package, several of them pre-set for
 * how Back and outside touches dismiss them. Most methods return the dialog unshown so callers can
 * attach listeners and call show themselves. The two-choice, five-choice and QR-code helpers show
 * theirs at once. Message dialogs go through createDialogFromResources, createDialog or
 * createTextDialog, which resolve string resources with the given context before the dialog is
 * built. The pickers take their starting values from a Calendar.
 */
package com.dralania.qianqian.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.dralania.qianqian.R;
import com.dralania.qianqian.b.ActionSheet;
import com.dralania.qianqian.b.BottomActionDialog;
import com.dralania.qianqian.b.ButtonItem;
import com.dralania.qianqian.b.CustomDatePickerDialog;
import com.dralania.qianqian.b.FiveChoiceDialog;
import com.dralania.qianqian.b.ImageDialog;
import com.dralania.qianqian.b.LoadingDialog;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.b.MinuteIntervalTimePickerDialog;
import com.dralania.qianqian.b.OnItemClickListener;
import com.dralania.qianqian.b.TwoChoiceDialog;
import com.dralania.qianqian.listener.IntCallback;

import java.util.Calendar;

public class DialogFactory {
    /**
     * The three ActionSheet builders differ only in the extra payload they pass to the matching
     * ActionSheet constructor: none, an Object array, or a String array.
     */
    public static ActionSheet createChoiceDialog(Context context, OnItemClickListener itemClickListener, ButtonItem[] buttonItems, final int[] drawables, String title) {
        return new ActionSheet(context, title, buttonItems, drawables, itemClickListener);
    }

    public static ActionSheet createChoiceDialogWithData(Context context, OnItemClickListener itemClickListener, ButtonItem[] buttonItems, final int[] drawables, Object[] datas, String title) {
        return new ActionSheet(context, title, buttonItems, drawables, datas, itemClickListener);
    }

    public static ActionSheet createChoiceDialogWithItems(Context context, OnItemClickListener itemClickListener, ButtonItem[] buttonItems, final int[] drawables, String[] items, String title) {
        return new ActionSheet(context, title, buttonItems, drawables, items, itemClickListener);
    }
    /**
     * Year, month and day come straight from the Calendar, so the month passed is zero-based.
     * Above API level 10 the holo light theme is passed as well. The dialog is left cancelable by
     * Back and by touches outside it.
     */
    public static CustomDatePickerDialog createDatePicker(Context context, Calendar calendar, DatePickerDialog.OnDateSetListener listener) {

        CustomDatePickerDialog datePickerDialog = null;
        if (Build.VERSION.SDK_INT > 10) {
            datePickerDialog = new CustomDatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            datePickerDialog = new CustomDatePickerDialog(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        return datePickerDialog;
    }


    /**
     * Uses the same API-level split as createDatePicker. The hour is read from HOUR_OF_DAY, so it
     * runs from 0 to 23.
     */
    public static MinuteIntervalTimePickerDialog createTimePicker(Context context, Calendar calendar, TimePickerDialog.OnTimeSetListener listener) {

        MinuteIntervalTimePickerDialog timePickerDialog = null;
        if (Build.VERSION.SDK_INT > 10) {
            timePickerDialog = new MinuteIntervalTimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        } else {
            timePickerDialog = new MinuteIntervalTimePickerDialog(context, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        }
        timePickerDialog.setCancelable(true);
        timePickerDialog.setCanceledOnTouchOutside(true);
        return timePickerDialog;
    }

    /**
     * Returned cancelable by Back and by outside touches. The click listener is handed to the
     * sheet's constructor.
     */
    public static BottomActionDialog createBottomSheet(Context context, View.OnClickListener listener) {
        BottomActionDialog bottomSheetDialog = new BottomActionDialog(context, listener);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        return bottomSheetDialog;
    }

    /**
     * Resolves the title and message resources with the activity, then relabels the confirm
     * button. The cancel label is not set here.
     */
    public static MessageDialog createConfirmDialog(Activity context) {
        MessageDialog globalMsgDialog = DialogFactory.createDialogFromResources(context, R.string.text_cancel_comfirm_title, R.string.text_cancel_comfirm_content);
        globalMsgDialog.setConfirmText(R.string.text_cancel_comfirm_ok);
        return globalMsgDialog;
    }

    /**
     * Both ids are resolved with context.getString, so an unknown id throws
     * Resources.NotFoundException before any dialog is built.
     */
    public static MessageDialog createDialogFromResources(Context context, int titleResId, int messageResId) {
        return createDialog(context, context.getString(titleResId), context.getString(messageResId));
    }

    public static MessageDialog createDialog(Context context, String title, String message) {
        return new MessageDialog(context, title, message);
    }

    /**
     * Resolves the message id, then chains down through the String overload to the three-argument
     * version with cancelableOnBack set to false.
     */
    public static LoadingDialog createLoadingDialog(Context context, int message) {
        return createLoadingDialog(context, context.getString(message));
    }

    public static LoadingDialog createLoadingDialog(Context context, String message) {
        return createLoadingDialog(context, message, false);
    }

    /**
     * Outside touches are always switched off; cancelableOnBack is handed straight to
     * setCancelableOnBack.
     */
    public static LoadingDialog createLoadingDialog(Context context, String message, boolean cancelableOnBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context, message);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelableOnBack(cancelableOnBack);
        return loadingDialog;
    }

    /**
     * The dialog is shown at once and not returned, so the caller hears back only through the
     * callback.
     */
    public static void showTwoChoiceDialog(Context context, IntCallback callback) {
        TwoChoiceDialog twoChoiceDialog = new TwoChoiceDialog(context, callback);
        twoChoiceDialog.show();
    }


    /**
     * Asks whether to bind an organisation now (cancel means parents are told by SMS), with both
     * OK and cancel labels set.
     */
    public static MessageDialog createBindOrgPromptDialog(Activity context) {
        MessageDialog globalMsgDialog = DialogFactory.createDialogFromResources(context, R.string.text_select_photo_title, R.string.text_select_photo_content);
        // Both labels are set explicitly, unlike createConfirmDialog, which sets only the confirm
        // text.
        globalMsgDialog.setConfirmText(R.string.text_ok);
        globalMsgDialog.setCancelText(R.string.text_cancel);
        return globalMsgDialog;
    }

    /**
     * The id overload resolves the string, then delegates to the two-argument MessageDialog
     * constructor, which is given no title.
     */
    public static MessageDialog createTextDialog(Context context, int stringId) {
        return createTextDialog(context, context.getString(stringId));
    }

    public static MessageDialog createTextDialog(Context context, String message) {
        return new MessageDialog(context, message);
    }

    /**
     * Shown at once and not returned, like showTwoChoiceDialog; results come back only through the
     * callback.
     */
    public static void showFiveChoiceDialog(Context context, IntCallback callback) {
        FiveChoiceDialog fiveChoiceDialog = new FiveChoiceDialog(context, callback);
        fiveChoiceDialog.show();
    }

    /**
     * Shows title above a QR code of url.
     * Shown immediately; Back and outside touches dismiss it.
     */
    public static void showQrCodeDialog(Context context, String title, String url) {
        ImageDialog imageDialog = new ImageDialog(context, title, url);
        imageDialog.setCancelable(true);
        imageDialog.setCanceledOnTouchOutside(true);
        imageDialog.show();
    }

    /**
     * Says the organisation is still under review, so parents are told by SMS.
     * Same title as createBindOrgPromptDialog, but with the cancel option switched off so only OK
     * remains.
     */
    public static MessageDialog createOrgUnderReviewDialog(Activity context) {
        MessageDialog globalMsgDialog = DialogFactory.createDialogFromResources(context, R.string.text_select_photo_title, R.string.text_cancelable_photo_content);
        globalMsgDialog.setConfirmText(R.string.text_ok);
        globalMsgDialog.setShowCancel(false);
        return globalMsgDialog;
    }

    /**
     * Works like createTextDialog, but the cancel option is switched off through
     * setShowCancel(false). The id overload resolves the string first.
     */
    public static MessageDialog createNonCancelableDialog(Context context, int msgId) {
        return createNonCancelableDialog(context, context.getString(msgId));
    }

    public static MessageDialog createNonCancelableDialog(Context context, String msg) {
        MessageDialog messageDialog = createTextDialog(context, msg);
        messageDialog.setShowCancel(false);
        return messageDialog;
    }
}
