/*
 * Base for dialogs that build their own view: subclasses set context and dialog, and this class
 * shows or dismisses that dialog. clickHandler defaults to a DismissClickListener, so forwarding a
 * click to it closes the dialog.
 */
package com.dralania.qianqian.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class BaseDialog implements View.OnClickListener {

    protected Context context;
    protected Dialog dialog;
    protected TextView titleView;

    protected Button cancelButton;

    protected OnViewClickListener clickHandler = new DismissClickListener(this);

    protected abstract View createView(Context context);

    /**
     * context must be an Activity or the cast throws; nothing happens while already showing or
     * once the activity is finishing.
     */
    public void show() {
        if (this.dialog != null && !this.dialog.isShowing()
                && !((Activity) this.context).isFinishing()) {
            this.dialog.show();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
