/*
 * Pager adapter that builds one zoomable PhotoDraweeView page per image of the browser's source.
 * It sorts each path into a remote URL, an existing local file or a fallback URL, and builds a
 * Fresco controller for it that resizes local files when the browser has a target size. An
 * ImageSizeListener passes the decoded size to the view. A tap on the photo closes the browser
 * through TapToFinishListener. Count and paths are read from activity.source on every call, so
 * they follow whatever source that browser holds.
 */
package com.baijiahulian.imagebrowser;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.imagebrowser.photodraweeview.OnPhotoTapListener;
import com.baijiahulian.imagebrowser.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * 图片浏览器ViewPager适配器
 */

class ImagePagerAdapter extends PagerAdapter {
    /**
     * Owning browser; supplies the source, the URL flag and the resize size, and is what a photo
     * tap closes.
     */
    final BJPicturesBrowserActivity activity;

    ImagePagerAdapter(BJPicturesBrowserActivity activity) {
        super();
        this.activity = activity;
    }

    public View createItemView(ViewGroup container, int position) {
        // Inflated without a parent; the page is attached to the container with MATCH_PARENT size
        // at the end of this method.
        View view = LayoutInflater.from(container.getContext()).inflate(BrowserLayoutIds.common_fragment_large_image_item, null);
        PhotoDraweeView imageView = (PhotoDraweeView) view.findViewById(BrowserViewIds.common_fragment_large_image_item_photoview);
        imageView.setOnPhotoTapListener(photoTapListener);
        boolean isLocalFile = false;
        String path = getImagePath(position);
        // Paths that start with "http" (https too) are remote. Otherwise an existing file such as
        // "/sdcard/a.jpg" is loaded from disk, and any other string is still treated as a URL
        // under the browser's URL flag.
        if (path.startsWith("http")) {
            if (activity.useAliyunImage) imageView.setAliyunImageUrl(path);
            else imageView.setImageUrl(path);
        } else if (new File(path).exists()) {
            imageView.setImageFile(new File(path));
            isLocalFile = true;
        } else if (activity.useAliyunImage) {
            imageView.setAliyunImageUrl(path);
        } else {
            imageView.setImageUrl(path);
        }
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Only local files are resized, and only when both sizes are set. Width 800 and height 600
        // give ResizeOptions(800, 600); a height of 0 loads the plain URI instead.
        if (isLocalFile && activity.imageHeight != 0 && activity.imageWidth != 0) {
            controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(imageView.getUri()).setResizeOptions(new ResizeOptions(activity.imageWidth, activity.imageHeight)).build());
        } else {
            controller.setUri(imageView.getUri());
        }
        // Passes the view's current controller so the builder can reuse it instead of building
        // from nothing.
        controller.setOldController(imageView.getController());
        // Reports the decoded width and height back to this view once the final image is set.
        controller.setControllerListener(new ImageSizeListener(this, imageView));
        imageView.setController(controller.build());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * Shared by every page: a tap on any photo closes the browser.
     */
    private OnPhotoTapListener photoTapListener = new TapToFinishListener(this);

    public String getImagePath(int position) {
        // Returns an empty path while the browser has no source.
        return activity.source == null ? "" : activity.source.getImagePath(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page object is its view (see instantiateItem), so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reports 0 pages while the browser has no source.
        return activity.source == null ? 0 : activity.source.getImageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the page view itself as the key object, which is why isViewFromObject compares
        // identity.
        return createItemView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
