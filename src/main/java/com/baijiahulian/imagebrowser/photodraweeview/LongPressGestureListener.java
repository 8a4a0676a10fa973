/*
 * Gesture listener that forwards a long press to the attacher's long-click listener, passing the
 * attacher's drawee view.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A callback to be invoked when a long press occurs.
 */
class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoViewAttacher attacher;

    LongPressGestureListener(PhotoViewAttacher photoViewAttacher) {
        this.attacher = photoViewAttacher;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // Without a registered long-click listener the long press is ignored.
        if (null != attacher.onLongClickListener) {
            attacher.onLongClickListener.onLongClick(attacher.getDraweeView());
        }
    }
}
