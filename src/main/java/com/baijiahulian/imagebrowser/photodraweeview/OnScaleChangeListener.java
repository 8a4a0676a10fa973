/*
 * Receives a scale factor and the focus point it was applied around.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

/**
 * 当发生缩放事件的回调
 */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
