/*
 * Progress dialog with its own layout, half the screen wide, showing a message fixed at
 * construction. The message is applied in onCreate, which runs when the dialog is first shown, and
 * setCancelableOnBack can make the back key do nothing.
 */
package com.dralania.qianqian.b;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(final Context context, String message) {
        super(context, R.style.loading_dialog);
        this.message = message;
    }

    private TextView messageView;
    private String message;

    /**
     * 设置是否可点击返回键取消对话框
     * 
     * @param cancelable
     */
    public void setCancelableOnBack(boolean cancelable) {
        // Only false has an effect; true leaves any earlier key listener in place rather than
        // removing it.
        if (!cancelable) {
            this.setOnKeyListener(new BackKeyBlocker(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the content the superclass set in onCreate with dialog_loading.
        this.setContentView(View.inflate(this.getContext(), R.layout.dialog_loading, null));
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (App.getInstance().screenWidth * 0.5);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        this.messageView = (TextView) this.findViewById(R.id.tv_loading_message);
        this.messageView.setText(this.message);
    }

}
