/*
 * Shows a title above a QR code generated from the given url, in a centered dialog 80% of the
 * screen wide. The code is built once in the constructor as a square bitmap sized by the
 * image_qr_code_width dimension and set straight into the image view as a bitmap.
 */
package com.dralania.qianqian.b;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.util.QrCodeUtil;

public class ImageDialog extends Dialog {

    private TextView titleView;
    private NetworkImageView imageView;

    public ImageDialog(Context context, String title, String url) {
        super(context, R.style.transparent_dialog);
        this.setContentView(View.inflate(context, R.layout.dialog_image_confirm, null));
        Window win = this.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.bottom_dialog_animation);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) (App.getInstance().screenWidth * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);

        this.titleView = (TextView) this.findViewById(R.id.tv_image_dialog_title);
        this.imageView = (NetworkImageView) this.findViewById(R.id.iv_qr_code);

        // getDimension returns pixels as a float; the cast truncates it, and the same value is
        // used for both width and height.
        int qrWidth = (int) context.getResources().getDimension(R.dimen.image_qr_code_width);
        this.imageView.setImageBitmap(QrCodeUtil.createQrCode(qrWidth, qrWidth, url));
        this.titleView.setText(title);

    }

}
