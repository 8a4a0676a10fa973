/*
 * Runs a fling of the displayed image with a scroller. fling() turns the display rect into a
 * scroll position and bounds and starts the scroller. Each run() frame then shifts
 * attacher.transformMatrix by the change since the last frame and posts itself again until the
 * scroller finishes. fling() must come before the runnable is posted, and cancelFling() stops it.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.widget.ScrollerCompat;

import com.facebook.drawee.view.DraweeView;

class FlingRunnable implements Runnable {
    private final ScrollerCompat scroller;
    /**
     * Scroll position applied at the previous frame, used to turn absolute scroller positions into
     * per-frame deltas.
     */
    private int lastX;
    private int lastY;
    final PhotoViewAttacher attacher;

    public FlingRunnable(PhotoViewAttacher photoViewAttacher, Context context) {
        this.attacher = photoViewAttacher;
        scroller = ScrollerCompat.create(context);
    }

    public void cancelFling() {
        scroller.abortAnimation();
    }

    public void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        final RectF rect = this.attacher.getDisplayRect();
        if (null == rect) return;

        // The scroll position is the negated rect offset: an image drawn at left -150 is scrolled
        // 150 pixels in.
        final int startX = Math.round(-rect.left);
        final int minX, maxX, minY, maxY;

        // A wider image can scroll from 0 to its overflow: rect width 1500 in a view 1000 wide
        // gives maxX 500. A narrower image is locked at its current position.
        if (viewWidth < rect.width()) {
            minX = 0;
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            minX = maxX = startX;
        }

        final int startY = Math.round(-rect.top);
        if (viewHeight < rect.height()) {
            minY = 0;
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = startY;
        }

        this.lastX = startX;
        this.lastY = startY;

        // If we actually can move, fling the scroller
        if (startX != maxX || startY != maxY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX,
                    maxX, minY, maxY, 0, 0);
        }
    }

    @Override
    public void run() {
        // Does nothing when no fling is running.
        if (this.scroller.isFinished()) return;

        DraweeView imageView = this.attacher.getDraweeView();
        if (imageView != null && this.scroller.computeScrollOffset()) {

            final int newX = this.scroller.getCurrX();
            final int newY = this.scroller.getCurrY();

            // The matrix moves opposite to the scroll position: going from lastX 150 to newX 170
            // translates by -20.
            this.attacher.transformMatrix.postTranslate(this.lastX - newX, this.lastY - newY);
            imageView.invalidate();

            this.lastX = newX;
            this.lastY = newY;

            // Post On animation
            this.attacher.postOnAnimation(imageView, this);
        }
    }
}
