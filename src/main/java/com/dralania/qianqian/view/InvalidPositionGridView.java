/*
 * A GridView measured with a very large AT_MOST height, so it takes the full height of all its
 * rows instead of scrolling. A listener can also decide what happens to touches that land outside
 * every item.
 */
package com.dralania.qianqian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class InvalidPositionGridView extends GridView {
    public InvalidPositionGridView(Context context) {
        super(context);
    }

    public InvalidPositionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvalidPositionGridView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because the top two
        // bits carry the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /*
     * a disabled view still consumes touches when it is clickable or
     * long clickable; touches that hit no item are passed on to the
     * listener, which decides whether they are consumed
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (invalidPositionListener == null) {
            return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }

        // INVALID_POSITION means the point is on no item, such as padding or the empty space after
        // the last cell.
        if (this.pointToPosition((int)event.getX(), (int)event.getY()) == AdapterView.INVALID_POSITION) {
            // super still processes the event so the grid's own touch state stays in step, but its
            // result is discarded in favour of the listener's.
            super.onTouchEvent(event);
            return invalidPositionListener.onInvalidPositionTouch(event.getActionMasked());
        }

        return super.onTouchEvent(event);
    }

    private OnInvalidPositionTouchListener invalidPositionListener = null;

    public void setOnTouchInvalidPositionListener(OnInvalidPositionTouchListener listener) {
        this.invalidPositionListener = listener;
    }

}
