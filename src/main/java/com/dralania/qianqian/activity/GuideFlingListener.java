/*
 * Gesture listener for the guide screen that ends the guide when the user flings on its last page.
 */
package com.dralania.qianqian.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GuideFlingListener extends GestureDetector.SimpleOnGestureListener {

    final GuideActivity activity;

    GuideFlingListener(GuideActivity activity) {
        this.activity = activity;
    }

    // Closes the guide on a long leftward horizontal fling on the last page.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Page index 3 is treated as the last page, and the fling must travel farther horizontally
        // than vertically.
        if (activity.currentPage == 3 && Math.abs(e1.getX() - e2.getX()) > Math
                .abs(e1.getY() - e2.getY())) {
            // The outer test accepts travel of at least pageWidth either way, but only a start x
            // minus end x of at least pageWidth (a leftward fling) finishes; with pageWidth 720
            // and x going from 900 to 100, the difference is 800 and the guide closes.
            if (e1.getX() - e2.getX() <= -activity.pageWidth || e1.getX() - e2.getX() >= activity
                    .pageWidth) {
                if (e1.getX() - e2.getX() >= activity.pageWidth) {
                    activity.finish();
                    return true;
                }
            }
        }
        // Returning false leaves every other fling unconsumed.
        return false;
    }

}
