/*
 * Builds a bottom-anchored action sheet: an optional title, a column of caller-defined buttons and
 * a cancel button, all inside a full-width dialog that slides in with its own animation. The
 * constructor stores its inputs, then calls createView, which reads them to fill the layout and
 * hands the buttons to ButtonListBuilder with this class as their click listener. Clicks on the
 * cancel button go to the inherited clickHandler, which by default dismisses the dialog. Clicks on
 * any other button go to the OnItemClickListener, and the sheet stays open unless that listener
 * closes it.
 */
package com.dralania.qianqian.b;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralania.qianqian.R;

public class ActionSheet extends BaseDialog {

    private final ButtonItem[] buttons;
    private final ButtonItem titleInfo;
    private Object[] tags;
    private int[] buttonIds;
    private OnItemClickListener itemClickListener;
    private LinearLayout buttonContainer;
    private View rootView;

    public ActionSheet(Context context, String title, ButtonItem[] buttons, int[] buttonIds, OnItemClickListener itemClickListener) {
        this(context, title, buttons, buttonIds, null, itemClickListener);
    }

    public ActionSheet(Context context, String title, ButtonItem[] buttons, int[] buttonIds, Object[] tags, OnItemClickListener itemClickListener) {
        this.context = context;
        this.buttons = buttons;
        this.tags = tags;
        // A null or empty title leaves titleInfo null, which createView turns into a hidden title
        // view; any other title is drawn in the sweet_red color.
        if (!TextUtils.isEmpty(title)) {
            this.titleInfo = new ButtonItem(title, R.color.sweet_red);
        } else {
            this.titleInfo = null;
        }
        this.buttonIds = buttonIds;
        // createView reads titleInfo, buttons, buttonIds and tags, so these must be assigned
        // before this call; the listener is only read at click time, so setting it afterwards
        // still works.
        View root = this.createView(context);
        this.itemClickListener = itemClickListener;

        this.dialog = new Dialog(context, R.style.dialog);
        this.dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window win = this.dialog.getWindow();
        win.setWindowAnimations(R.style.action_sheet_animation);
        // The window attributes are changed to span the full width, wrap the content height and
        // sit at the bottom, then passed back through onWindowAttributesChanged.
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        this.dialog.onWindowAttributesChanged(params);
        this.dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected View createView(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        this.buttonContainer = (LinearLayout) this.rootView.findViewById(R.id.layout_button_container);

        // title
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_action_sheet_title);
        if (this.titleInfo == null) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.titleInfo.text);
            this.titleView.setTextColor(context.getResources().getColor(this.titleInfo.textColor));
        }

        this.cancelButton = (Button) this.rootView.findViewById(R.id.btn_action_sheet_cancel);
        this.cancelButton.setOnClickListener(this);

        View buttonList = ButtonListBuilder.createButtonList(context, this.buttons, this.buttonIds, this.tags, this);
        this.buttonContainer.addView(buttonList);

        return this.rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button's id is matched here; every other id, including each one from
        // buttonIds, falls to the item listener, so an item button never runs clickHandler.
        switch (v.getId()) {
            case R.id.btn_action_sheet_cancel:
                if (this.clickHandler != null) {
                    this.clickHandler.onViewClick(v);
                }
                break;
            default:
                if (this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(v);
                }
                break;
        }
    }

    public void close() {
        dismiss();
    }

    public void dismissPicker() {
        dismiss();
    }

    public void showPicker() {
        show();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

}
