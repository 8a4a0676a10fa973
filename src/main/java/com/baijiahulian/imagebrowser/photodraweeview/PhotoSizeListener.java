/*
 * Fresco controller listener that, once the final image is set, passes the image's decoded width
 * and height to the PhotoDraweeView it was created for.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class PhotoSizeListener extends BaseControllerListener {
    final PhotoDraweeView photoView;

    PhotoSizeListener(PhotoDraweeView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // Assumes the pipeline delivers an ImageInfo; any other object would fail the cast.
        onImageInfoSet(id, (ImageInfo) imageInfo, animatable);
    }

    public void onImageInfoSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // A null info leaves the view's size unchanged.
        if (imageInfo != null) photoView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
    }
}
