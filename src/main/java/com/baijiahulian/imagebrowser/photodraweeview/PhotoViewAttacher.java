/*
 * Makes a drawee view zoomable and pannable by listening to its touches. Each event goes first to
 * ScaleDragDetector, which calls back onScaleStep, onDrag, onFling and onTouchEnd, and then to a
 * GestureDetector, which handles long press, double tap and single tap. Every change to
 * transformMatrix is followed by checkMatrixAndInvalidate, which clamps the display rect and
 * records scrollEdge; onDrag then reads scrollEdge to decide whether the parent may take the
 * gesture. Clamping needs the image size from update, so before that call a change is only
 * redrawn. Animated zooms and flings are posted to the view as runnables.
 */
package com.baijiahulian.imagebrowser.photodraweeview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

/**
 * Zoom and pan for a drawee view: transformMatrix is applied on top of the fit-center image.
 * Pinch, drag, fling and double tap change it; single taps go to the tap listeners.
 */
public class PhotoViewAttacher implements View.OnTouchListener, GestureCallback {
    /**
     * Records which horizontal edges of the view the image reaches after clamping: LEFT when its
     * left edge sits on the view's left, RIGHT likewise, BOTH when the image is no wider than the
     * view, and NONE when it overhangs both sides.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /**
     * PhotoDraweeView.onDraw concatenates this matrix on top of the fit-center drawing, so the
     * identity matrix means unzoomed.
     */
    final Matrix transformMatrix = new Matrix();
    View.OnLongClickListener onLongClickListener;
    long zoomDuration = 200L;
    Interpolator zoomInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Double tap cycles through these three levels, and setScale rejects any target outside 1.0 to
     * 3.0.
     */
    private final float minimumScale = 1.0f;
    private final float mediumScale = 1.75f;
    private final float maximumScale = 3.0f;

    private final DraweeView<GenericDraweeHierarchy> draweeView;
    private final ScaleDragDetector scaleDragDetector;
    private final GestureDetector gestureDetector;
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer that getScale refills on each call, so no array is allocated per touch event.
     */
    private final float[] matrixValues = new float[9];
    /**
     * The value -1 means no size has been given yet; getDisplayRect returns null only while both
     * are -1.
     */
    private int imageWidth = -1, imageHeight = -1;
    private int scrollEdge = EDGE_BOTH;
    private boolean blockParentIntercept = false;
    private FlingRunnable currentFlingRunnable;
    private OnPhotoTapListener onPhotoTapListener;
    private OnViewTapListener onViewTapListener;

    /**
     * Sets this object as the view's touch listener, replacing any listener set earlier.
     */
    public PhotoViewAttacher(DraweeView<GenericDraweeHierarchy> draweeView) {
        this.draweeView = draweeView;
        draweeView.setOnTouchListener(this);
        scaleDragDetector = new ScaleDragDetector(draweeView.getContext(), this);
        gestureDetector = new GestureDetector(draweeView.getContext(), new LongPressGestureListener(this));
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
    }

    public DraweeView<GenericDraweeHierarchy> getDraweeView() {
        return draweeView;
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    public float getMediumScale() {
        return mediumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public float getScale() {
        transformMatrix.getValues(matrixValues);
        // Takes the length of the matrix's first column, which is the x scale even when skew terms
        // are present. For example, MSCALE_X 2 and MSKEW_Y 0 give 2.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * Scales about the focal point (view pixels); scales outside minimum..maximum are ignored.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (scale < minimumScale || scale > maximumScale) return;
        if (animate) {
            draweeView.post(new ZoomAnimationRunnable(this, getScale(), scale, focalX, focalY));
        } else {
            // setScale replaces the whole matrix, so any earlier pan is dropped, and the clamp
            // that follows re-centres the image.
            transformMatrix.setScale(scale, scale, focalX, focalY);
            checkMatrixAndInvalidate();
        }
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return onPhotoTapListener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    /**
     * The displayed image's rect in view pixels, or null before the image size is known.
     */
    public RectF getDisplayRect() {
        if (imageWidth == -1 && imageHeight == -1) return null;
        // Starts from the image's own pixel size. The hierarchy maps this to where fit-center
        // places the image, and then the zoom is applied. The same RectF is returned on every
        // call, so the next call overwrites it.
        displayRect.set(0, 0, imageWidth, imageHeight);
        draweeView.getHierarchy().getActualImageBounds(displayRect);
        transformMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * A new image starts unzoomed.
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        transformMatrix.reset();
        checkMatrixAndInvalidate();
    }

    public void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The pager waits until a drag reaches the image's edge (onDrag).
            ViewParent parent = v.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            // A new touch stops any running fling, so a finger holds the image still.
            cancelFling();
        }
        // The state is read before the event is fed in, so the event that ends a pinch still keeps
        // the gesture for the image.
        boolean wasScaling = scaleDragDetector.isScaling();
        scaleDragDetector.onTouchEvent(event);
        // A pinch keeps the gesture for the image.
        blockParentIntercept = wasScaling || scaleDragDetector.isScaling();
        gestureDetector.onTouchEvent(event);
        // Always returns true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (scaleDragDetector.isScaling()) return;
        transformMatrix.postTranslate(dx, dy);
        checkMatrixAndInvalidate();
        ViewParent parent = draweeView.getParent();
        if (parent == null) return;
        // At an edge, a drag further outwards goes to the pager.
        if (!blockParentIntercept && (scrollEdge == EDGE_BOTH
                || (scrollEdge == EDGE_LEFT && dx >= 1f) || (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // The newest fling replaces the stored one, so cancelFling stops only the latest.
        currentFlingRunnable = new FlingRunnable(this, draweeView.getContext());
        currentFlingRunnable.fling(getViewWidth(), getViewHeight(), (int) velocityX, (int) velocityY);
        draweeView.post(currentFlingRunnable);
    }

    @Override
    public void onScaleStep(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Allows growth only below the maximum and shrinking only above the minimum. At 3.0 a
        // factor of 1.1 is ignored and 0.9 applies. One step can overshoot: 2.9 times 1.1 gives
        // 3.19, and a pinch can end below 1.0, which onTouchEnd corrects.
        if ((scale < maximumScale || scaleFactor < 1f) && (scale > minimumScale || scaleFactor > 1f)) {
            transformMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkMatrixAndInvalidate();
        }
    }

    @Override
    public void onTouchEnd() {
        // A pinch that ended below the minimum springs back.
        float scale = getScale();
        if (scale < minimumScale) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                draweeView.post(new ZoomAnimationRunnable(this, scale, minimumScale, rect.centerX(), rect.centerY()));
            }
        }
    }

    private void cancelFling() {
        if (currentFlingRunnable != null) {
            currentFlingRunnable.cancelFling();
            currentFlingRunnable = null;
        }
    }

    private int getViewWidth() {
        // Padding is excluded, so clamping and flings use only the content area.
        return draweeView.getWidth() - draweeView.getPaddingLeft() - draweeView.getPaddingRight();
    }

    private int getViewHeight() {
        return draweeView.getHeight() - draweeView.getPaddingTop() - draweeView.getPaddingBottom();
    }

    /**
     * Keeps the image inside the view: centred on an axis where it is smaller, else no gap at
     * either edge.
     */
    private void checkMatrixAndInvalidate() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float deltaX = 0, deltaY = 0;
            int viewHeight = getViewHeight();
            // Vertical axis: with viewHeight 800, a rect of height 600 and top 50 gives deltaY =
            // 100 - 50 = 50, which centres it. A taller rect is pulled flush so there is no gap.
            if (rect.height() <= viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
            int viewWidth = getViewWidth();
            // Horizontal axis, same rule, and it also sets scrollEdge for onDrag.
            if (rect.width() <= viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
                scrollEdge = EDGE_BOTH;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
                scrollEdge = EDGE_LEFT;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
                scrollEdge = EDGE_RIGHT;
            } else {
                scrollEdge = EDGE_NONE;
            }
            // Both corrections are applied in one translation after both axes are computed.
            transformMatrix.postTranslate(deltaX, deltaY);
        }
        draweeView.invalidate();
    }
}
