/*
 * Turns raw touches into pinch steps, drags and flings. Each event goes first to the platform
 * ScaleGestureDetector and then to the drag tracking here, which follows one active pointer. A
 * drag begins once the distance from the last recorded point reaches touch slop. From then on,
 * each move reports its delta from the previous move. ACTION_UP falls through to the cancel
 * handling, so onTouchEnd is reported exactly once per gesture, whether it ends by lift or by
 * cancel.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into pinch steps, drags and flings for a GestureCallback. onTouchEnd is
 * reported when the last finger lifts or the gesture is cancelled.
 */
class ScaleDragDetector implements ScaleGestureDetector.OnScaleGestureListener {
    private final ScaleGestureDetector scaleDetector;
    private final GestureCallback callback;
    private final float touchSlop;
    private final float minimumVelocity;
    private VelocityTracker velocityTracker;
    private boolean dragging;
    private float lastX, lastY;
    /**
     * The value -1 means no pointer is tracked; findPointerIndex then returns -1, which is clamped
     * to index 0 below.
     */
    private int activePointerId = -1;

    ScaleDragDetector(Context context, GestureCallback callback) {
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Returning false makes the platform detector keep accumulating the span change instead of
        // resetting its reference.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) return false;
        callback.onScaleStep(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // The drag follows one pointer; when it lifts, the other one takes over without a jump.
        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = ev.getPointerId(0);
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            int index = ev.getActionIndex();
            if (ev.getPointerId(index) == activePointerId) {
                // The first pointer that did not lift takes over: index 1 when index 0 lifted,
                // otherwise index 0.
                int newIndex = index == 0 ? 1 : 0;
                activePointerId = ev.getPointerId(newIndex);
                lastX = ev.getX(newIndex);
                lastY = ev.getY(newIndex);
            }
        }
        int pointerIndex = Math.max(0, ev.findPointerIndex(activePointerId));
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastX = x;
                lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (!dragging) {
                    // lastX and lastY stay at the down point until dragging starts. Small moves
                    // therefore add up, and the first delta reported includes the whole distance
                    // from the down point.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    callback.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    // The tracker sees only the down event and moves made while dragging, so a tap
                    // never produces a fling.
                    if (velocityTracker != null) velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // The unit of 1000 gives velocity in pixels per second, the same unit as the
                    // minimum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity(), vy = velocityTracker.getYVelocity();
                    // The image moves with the finger, so its scroll offset moves against it.
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity) {
                        callback.onFling(x, y, -vx, -vy);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                callback.onTouchEnd();
                break;
        }
        return true;
    }
}
