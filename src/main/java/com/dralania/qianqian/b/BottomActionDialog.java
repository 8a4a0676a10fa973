/*
 * Shows a two-action panel pinned to the bottom of the screen, sliding in with
 * bottom_dialog_animation. Both action views share the caller's listener, which has to tell them
 * apart by view id; the dialog does not close itself on a click.
 */
package com.dralania.qianqian.b;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;

public class BottomActionDialog extends Dialog {

    private View firstActionView;
    private View secondActionView;

    public BottomActionDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.transparent_dialog);
        View view = View.inflate(context, R.layout.dialog_bottom_action, null);
        this.setContentView(view);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Width comes from App.getInstance().screenWidth rather than MATCH_PARENT, while the
        // height wraps the layout.
        params.width = App.getInstance().screenWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);

        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.bottom_dialog_animation);

        this.firstActionView = view.findViewById(R.id.tv_first_action);
        this.secondActionView = view.findViewById(R.id.tv_second_action);

        this.firstActionView.setOnClickListener(clickListener);
        this.secondActionView.setOnClickListener(clickListener);
    }
}
