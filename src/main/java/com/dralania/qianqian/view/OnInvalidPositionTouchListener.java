package com.dralania.qianqian.view;

/**
 * Receives the masked action of touches that hit no grid item.
 */
public interface OnInvalidPositionTouchListener {
    // return true if this consumed the event
    boolean onInvalidPositionTouch(int motionEventAction);
}
