package com.baijiahulian.imagebrowser.photodraweeview;

/**
 * 用于抛出手势事件
 */
public interface GestureCallback {
    /**
     * Callbacks for drag deltas, fling velocity, incremental scale steps and the end of a touch.
     */
    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
    void onScaleStep(float scaleFactor,float focusX, float focusY);
    void onTouchEnd();
}
