/*
 * Renders text as a QR code Bitmap with ZXing. It encodes to a BitMatrix, copies set modules into
 * an ARGB pixel array and loads that into a new bitmap. Any exception is printed and the method
 * returns null, so callers must handle a null bitmap.
 */
package com.dralania.qianqian.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtil {

    public static Bitmap createQrCode(int widthPix, int heightPix, String text) {

        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Zero margin removes the quiet zone ZXing would otherwise pad around the code.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE,
                    widthPix, heightPix, hints);

            // Sizes come from the matrix rather than the requested widthPix and heightPix, so the
            // bitmap matches whatever ZXing produced.
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if(matrix.get(x, y)){
                        // Row-major index: with width 200, module (x=3, y=2) lands at 2*200+3=403.
                        // Unset pixels stay 0, fully transparent, not white.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }
}
