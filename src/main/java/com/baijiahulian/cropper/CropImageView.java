package com.baijiahulian.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The crop view of CropImageActivity: the edmodo cropper (com.edmodo:cropper) plus setNeedCrop.
 * Without crop the overlay is hidden and getCroppedImage returns the whole image.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {

    // No initializers: the super constructor may already call setImageBitmap.
    private Bitmap bitmap;
    private boolean noCrop;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedCrop(boolean needCrop) {
        this.noCrop = !needCrop;
        findViewById(ViewIds.CropOverlayView).setVisibility(needCrop ? VISIBLE : GONE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * Without crop, the whole shown (possibly rotated) image. The caller recycles the result, so
     * the shown bitmap itself is never returned (a crop of the whole image can be that bitmap).
     */
    @Override
    public Bitmap getCroppedImage() {
        Bitmap cropped = noCrop ? bitmap : super.getCroppedImage();
        return cropped == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : cropped;
    }
}
