/*
 * Shows a message with an optional title and up to two buttons, confirm and cancel, in a dialog
 * whose width is a fraction of the screen. The constructor inflates the layout and fills the text
 * at once, while button text, listeners and visibility are stored by the setters and only applied
 * in show(), so they must be set before show is called. A button with no custom listener uses this
 * dialog, whose onClick cancels it; a custom listener replaces that, and the dialog then stays
 * open unless the listener closes it.
 */
package com.dralania.qianqian.b;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener {

    private static double defaultWidthRatio = .8;

    private Context context;

    private String title;
    private String message;
    private View contentView;
    private View buttonBar;
    private Button confirmButton;
    private Button cancelButton;

    private String confirmText;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String cancelText;

    private boolean showConfirm = true;
    private boolean showCancel = true;

    private TextView titleView;
    private TextView messageView;


    /**
     * Message-only form: title hidden, 80% width.
     */
    public MessageDialog(Context context, String message) {
        this(context, null, message, false, defaultWidthRatio);
    }

    public MessageDialog(Context context, String title, String message) {
        this(context, title, message, true, defaultWidthRatio);
    }

    public MessageDialog(Context context, String title, String message, boolean showTitle, double widthRatio) {
        super(context, R.style.transparent_dialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.init(showTitle, widthRatio);
    }

    private void init(boolean showTitle, double widthRatio) {
        contentView = View.inflate(context, R.layout.dialog_message, null);
        this.setContentView(contentView);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // widthRatio scales screenWidth and the result is truncated: 0.8 on a 1080-wide screen
        // gives 864.
        params.width = (int) (App.getInstance().screenWidth * widthRatio);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);

        // title
        buttonBar = contentView.findViewById(R.id.linearLayout_cube);
        this.titleView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        this.messageView = (TextView) contentView.findViewById(R.id.tv_dialog_message);
        this.titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        this.titleView.setText(this.title == null ? "" : this.title);
        this.messageView.setText(this.message == null ? "" : this.message);

        this.confirmButton = (Button) contentView.findViewById(R.id.btn_dialog_confirm);
        this.cancelButton = (Button) contentView.findViewById(R.id.btn_dialog_cancel);
    }

    public void setConfirmText(int confirmText) {
        // The string is resolved from the resource id now, not at show time.
        this.confirmText = context.getString(confirmText);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // A null listener is ignored, so once set a listener cannot be cleared back to the default
        // close behavior.
        if (listener != null) {
            this.confirmListener = listener;
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setCancelText(int cancelText) {
        this.cancelText = context.getString(cancelText);
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (listener != null) {
            cancelListener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons just cancel the dialog, which also dismisses it and notifies any cancel
        // listener.
        if (v.getId() == confirmButton.getId()) {
            this.cancel();
        } else if (v.getId() == cancelButton.getId()) {
            this.cancel();
        }
    }

    @Override
    public void show() {
        // The button keeps the text from the layout when no custom text was set.
        if (showConfirm) {
            if (confirmListener == null) {
                confirmButton.setOnClickListener(this);
            } else {
                confirmButton.setOnClickListener(confirmListener);
            }
            if (confirmText != null) {
                confirmButton.setText(confirmText);
            }
        } else {
            confirmButton.setVisibility(View.GONE);
        }

        if (showCancel) {
            if (cancelListener == null) {
                cancelButton.setOnClickListener(this);
            } else {
                cancelButton.setOnClickListener(cancelListener);
            }
            if (cancelText != null) {
                cancelButton.setText(cancelText);
            }
        } else {
            cancelButton.setVisibility(View.GONE);
            buttonBar.setVisibility(View.GONE);
        }

        // Settings are re-applied on each call, so a setter used between two shows takes effect on
        // the next one; a button hidden once stays hidden.
        super.show();
    }

}
