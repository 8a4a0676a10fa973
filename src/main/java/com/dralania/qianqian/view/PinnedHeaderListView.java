/*
 * A ListView that draws one extra header view pinned over its top. onMeasure sizes the header,
 * onLayout puts it at the top and calls updateHeader, and dispatchDraw paints it over the rows
 * while headerVisible is set. The adapter decides per first visible position whether the header is
 * hidden, fixed or being pushed up.
 */
package com.dralania.qianqian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    private View pinnedHeaderView;
    private boolean headerVisible;
    /**
     * Set in setAdapter by a cast, so any non-null adapter passed in must implement
     * PinnedHeaderAdapter or setAdapter throws ClassCastException.
     */
    private PinnedHeaderAdapter pinnedAdapter;
    /**
     * Measured size from onMeasure; in case 2 of updateHeader, headerHeight is shadowed by a local
     * holding the header's laid-out height.
     */
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void updateHeader(int firstVisibleItem) {
        if (pinnedHeaderView != null) {

            switch (pinnedAdapter.getHeaderState(firstVisibleItem)) {
                // header hidden
                case 0:
                    headerVisible = false;
                    break;
                // header shown at the top
                case 1:
                    pinnedAdapter.configureHeader(pinnedHeaderView, firstVisibleItem, 255);
                    // Lays the header out again only when it has moved, so repeated updates at the
                    // top skip the layout call.
                    if (pinnedHeaderView.getTop() != 0) {
                        pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerVisible = true;
                    break;
                // header pushed up by the next section
                case 2:
                    View firstView = getChildAt(0);
                    // With no children yet, state 2 leaves headerVisible as it was.
                    if (firstView != null) {
                        int bottom = firstView.getBottom();
                        int itemHeight = firstView.getHeight();
                        int headerHeight = pinnedHeaderView.getHeight();
                        int y;
                        int alpha;
                        // Once the first row's bottom rises above the header's height, the header
                        // moves up by the difference and fades in proportion; for example, header
                        // 60 and bottom 45 give y -15 and alpha 255*45/60 = 191.
                        if (bottom < headerHeight) {
                            y = bottom - headerHeight;
                            alpha = 255 * (headerHeight + y) / headerHeight;
                        } else {
                            y = 0;
                            alpha = 255;
                        }
                        pinnedAdapter.configureHeader(pinnedHeaderView, firstVisibleItem, alpha);
                        if (pinnedHeaderView.getTop() != y) {
                            pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
                        }
                        headerVisible = true;
                    }
                    break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so the header sits on top; it is never added as a child, so
            // drawChild has to be called by hand.
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            // Puts the header back at the top before updateHeader moves it for the current scroll
            // position.
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = (PinnedHeaderAdapter) adapter;
    }

    public void setPinnedHeaderView(View view) {
        this.pinnedHeaderView = view;
        if (this.pinnedHeaderView != null) {
            // The fading edge is turned off whenever a header is set; setting the header back to
            // null does not restore it.
            setFadingEdgeLength(0);
        }
        // Triggers onMeasure and onLayout again, which size and place the new header.
        requestLayout();
    }
}
