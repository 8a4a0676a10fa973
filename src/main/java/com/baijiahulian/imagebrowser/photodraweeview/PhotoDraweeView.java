package com.baijiahulian.imagebrowser.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.baijiahulian.imagebrowser.NetworkImageView;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Zoomable image page: the image is fitted to the view and drawn through the attacher's matrix,
 * which its touch handling changes.
 */
public class PhotoDraweeView extends NetworkImageView {
    private PhotoViewAttacher attacher;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    /**
     * Called with the decoded image's size; resets the zoom.
     */
    public void setImageSize(int width, int height) {
        attacher.update(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(attacher.transformMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
