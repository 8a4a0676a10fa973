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
    private int aspectRatioX;
    private int aspectRatioY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedCrop(boolean needCrop) {
        this.noCrop = !needCrop;
        findViewById(ViewIds.CropOverlayView).setVisibility(needCrop ? VISIBLE : GONE);
    }

    @Override
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        super.setAspectRatio(aspectRatioX, aspectRatioY);
    }

    /**
     * A fixed ratio set while the view had no image rect is squeezed to the minimum width when
     * measuring hands the overlay the image's rect (a 1:1 crop became 40 x 240); setting the ratio
     * again restores it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioY > 0) {
            super.setAspectRatio(aspectRatioX, aspectRatioY);
        }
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
