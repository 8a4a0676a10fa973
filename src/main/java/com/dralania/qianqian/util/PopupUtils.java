/*
 * Each public creator inflates one menu layout and hands it to createDimmingPopup, which wraps it
 * in a DimmingPopupWindow, gives it a transparent background and attaches a
 * BackgroundRestoreListener bound to the same activity. Four creators make focusable popups sized
 * to their content; createListPopup alone spans the parent's width and leaves focus where it is.
 * setWindowAlpha is the one place the activity window's alpha is written, and setBackgroundAlpha
 * only forwards to it.
 */
package com.dralania.qianqian.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dralania.qianqian.R;

/**
 * Builds the screens' drop-down popups: each dims the activity to 0.8 while shown under its anchor
 * and restores it on dismissal.
 */
public class PopupUtils {

    /**
     * Window.setAttributes is what pushes the edited params to the window; writing the alpha field
     * alone would not redraw. 1.0 is opaque and 0.0 fully transparent.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Same effect as setWindowAlpha under a second name, so callers of either end in one code
     * path.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        setWindowAlpha(activity, alpha);
    }

    public static PopupWindow createClassMenuPopup(Activity activity) {
        return createDimmingPopup(activity, R.layout.popup_class_menu, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public static PopupWindow createMoreMenu(Activity activity) {
        return createDimmingPopup(activity, R.layout.popup_lesson_menu, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public static PopupWindow createOrgPopup(Activity activity) {
        return createDimmingPopup(activity, R.layout.popup_org_menu, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public static PopupWindow createPopupWindow(Activity activity) {
        return createDimmingPopup(activity, R.layout.popup_student_menu, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Not focusable: the input under it keeps the focus, and so its text watcher, while typing.
     */
    public static PopupWindow createListPopup(Activity activity) {
        return createDimmingPopup(activity, R.layout.popup_student_list, ViewGroup.LayoutParams.MATCH_PARENT, false);
    }

    /**
     * The layout is inflated without a parent, so the width argument decides the popup's width;
     * the height is always WRAP_CONTENT. The activity goes to both the window and the dismiss
     * listener, so they act on the same activity window.
     */
    private static PopupWindow createDimmingPopup(Activity activity, int layoutId, int width, boolean focusable) {
        View contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        PopupWindow popup = new DimmingPopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable, activity);
        // A background lets a tap outside dismiss the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new BackgroundRestoreListener(activity));
        return popup;
    }
}
