/*
 * Shows two tappable options in a dialog 80% of the screen wide and reports the tapped one to an
 * IntCallback as 0 or 1.
 */
package com.dralania.qianqian.b;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.listener.IntCallback;

public class TwoChoiceDialog extends Dialog implements android.view.View.OnClickListener {

    private IntCallback listener;
    private TextView firstOption;
    private TextView secondOption;

    /**
     * listener must not be null, since onClick calls it without a check.
     */
    public TwoChoiceDialog(Context context, IntCallback listener) {
        super(context, R.style.transparent_dialog);
        this.listener = listener;
        View v = View.inflate(context, R.layout.dialog_two_choice, null);
        this.setContentView(v);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (App.getInstance().screenWidth * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        firstOption = (TextView) v.findViewById(R.id.two_first_choice);
        secondOption = (TextView) v.findViewById(R.id.two_second_choice);
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Options are matched by view id; the dialog is dismissed before onResult, so tapping
        // two_second_choice closes it and then sends 1. Any other id is ignored.
        if (v.getId() == firstOption.getId()) {
            this.dismiss();
            this.listener.onResult(0);
        } else if (v.getId() == secondOption.getId()) {
            this.dismiss();
            this.listener.onResult(1);
        }
    }

}
