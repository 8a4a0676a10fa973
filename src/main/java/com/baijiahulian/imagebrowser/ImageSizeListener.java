/*
 * Fresco controller listener that, once a page's final image arrives, passes the decoded width and
 * height to that page's PhotoDraweeView. The untyped callback is narrowed to ImageInfo and handled
 * in onImageInfoSet.
 */
package com.baijiahulian.imagebrowser;

import android.graphics.drawable.Animatable;

import com.baijiahulian.imagebrowser.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageSizeListener extends BaseControllerListener {
    final PhotoDraweeView photoView;
    final ImagePagerAdapter adapter;

    ImageSizeListener(ImagePagerAdapter adapter, PhotoDraweeView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // Assumes the pipeline delivers an ImageInfo; any other object would fail the cast.
        onImageInfoSet(id, (ImageInfo) imageInfo, animatable);
    }

    public void onImageInfoSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // Runs the base listener first, then applies the size.
        super.onFinalImageSet(id, imageInfo, animatable);
        // A null info leaves the view's size unchanged.
        if (imageInfo != null) {
            photoView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight());
        }
    }
}
