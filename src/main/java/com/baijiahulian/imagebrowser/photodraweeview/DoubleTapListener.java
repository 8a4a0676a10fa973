/*
 * Gesture listener for a PhotoViewAttacher. A double tap cycles the zoom: below medium goes to
 * medium, from medium up to below maximum goes to maximum, and anything else goes back to minimum,
 * animated around the tap point. A confirmed single tap inside the displayed image goes to the
 * photo-tap listener as fractions of the image size; otherwise it goes to the view-tap listener in
 * view coordinates. With no attacher every event is left unconsumed.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.DraweeView;

/**
 * 双击手势监听接口的实现
 */
public class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

    private PhotoViewAttacher attacher;

    public DoubleTapListener(PhotoViewAttacher attacher) {
        setAttacher(attacher);
    }

    public void setAttacher(PhotoViewAttacher newAttacher) {
        this.attacher = newAttacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean consumed = false;
        // No attacher: the double tap is not consumed.
        if (this.attacher == null) return consumed;

        consumed = true;
        // Any exception while scaling is swallowed, and the tap still counts as consumed.
        try {
            float scale = this.attacher.getScale();
            float x = e.getX();
            float y = e.getY();
            // With minimum 1, medium 1.75 and maximum 3: a scale of 1.2 goes to 1.75, 2 goes to 3,
            // and 3 returns to 1.
            if (scale < this.attacher.getMediumScale()) {
                this.attacher.setScale(this.attacher.getMediumScale(), x, y, true);
            } else if (scale >= this.attacher.getMediumScale() && scale < this.attacher.getMaximumScale()) {
                this.attacher.setScale(this.attacher.getMaximumScale(), x, y, true);
            } else {
                this.attacher.setScale(this.attacher.getMinimumScale(), x, y, true);
            }
        } catch (Exception e2) {
            // ignored
        }
        return consumed;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Intermediate double-tap events are left to other handlers.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean consumed = false;
        if (this.attacher != null) {
            DraweeView imageView = this.attacher.getDraweeView();

            if (null != imageView) {
                // 处理单击事件 PhotoTap 和 ViewTap
                if (null != this.attacher.getOnPhotoTapListener()) {
                    RectF imageRect = this.attacher.getDisplayRect();
                    if (null != imageRect) {
                        // With imageRect left 100 and width 400, a tap at x 300 gives xResult (300
                        // - 100) / 400 = 0.5.
                        float x = e.getX(), y = e.getY();
                        // 判断单击事件是否有发生在图片上
                        if (imageRect.contains(x, y)) {
                            // 算出 (x,y) 相对于图片宽的百分比
                            float xResult = (x - imageRect.left)
                                    / imageRect.width();
                            // 算出 (x,y) 相对于图片高的百分比
                            float yResult = (y - imageRect.top)
                                    / imageRect.height();
                            this.attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult,
                                    yResult);
                            // A photo tap is final here; the view-tap listener is not called as
                            // well.
                            return true;
                        }
                    }
                }
                // Reached when there is no photo listener, no display rect, or the tap falls
                // outside the image.
                if (null != this.attacher.getOnViewTapListener()) {
                    this.attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
                    consumed = true;
                }
            }
        }
        return consumed;
    }

}
