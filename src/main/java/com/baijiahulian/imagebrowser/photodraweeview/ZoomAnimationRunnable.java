/*
 * Animates a zoom from a start scale to a target scale over attacher.zoomDuration, shaped by
 * attacher.zoomInterpolator. Each frame works out the absolute scale it wants, turns it into a
 * step relative to the current scale and applies it around the fixed focal point. It posts itself
 * again until progress reaches 1.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

import com.facebook.drawee.view.DraweeView;

/**
 * 缩放动画的逻辑
 */
class ZoomAnimationRunnable implements Runnable {
    private final long startTime;
    private final float focalX, focalY;
    private final float startScale, targetScale;
    final PhotoViewAttacher attacher;

    public ZoomAnimationRunnable(PhotoViewAttacher photoViewAttacher, float currentScale, float targetScale, float focalX, float focalY) {
        this.attacher = photoViewAttacher;
        this.focalX = focalX;
        this.focalY = focalY;
        this.startTime = System.currentTimeMillis();
        this.startScale = currentScale;
        this.targetScale = targetScale;
    }

    private float getAnimationProgress() {
        // Elapsed time as a fraction of the duration, capped at 1: 100 ms into a 200 ms zoom gives
        // 0.5.
        float r = Math.min(1f, ((System.currentTimeMillis() - startTime) * 1f) / attacher.zoomDuration);
        return attacher.zoomInterpolator.getInterpolation(r);
    }

    @Override
    public void run() {
        DraweeView imageView = this.attacher.getDraweeView();
        // If the view is gone the animation stops without posting again.
        if (null == imageView) return;

        float r = getAnimationProgress();
        // From start 1 to target 3 at progress 0.5 the wanted scale is 2; with a current scale of
        // 1.5 the step passed on is 2 / 1.5, about 1.33.
        float scale = startScale + (targetScale - startScale) * r;
        // 我们需要的是当前层的Scale，而layout走了Matrix最终层，所以要除
        scale /= this.attacher.getScale();
        this.attacher.onScaleStep(scale, this.focalX, this.focalY);

        if (r < 1f) {
            this.attacher.postOnAnimation(imageView, this);
        }
    }
}
