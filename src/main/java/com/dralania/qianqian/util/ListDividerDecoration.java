/*
 * Draws one-colour dividers between RecyclerView items and reserves room for them, for a vertical
 * (orientation 1) or horizontal (orientation 0) list. Each constructor fills its fields, then
 * calls initPaint, which checks the orientation and resolves the colour resource. getItemOffsets
 * leaves dividerSize pixels after each item, and onDraw paints a rectangle into that gap for each
 * attached child.
 */
package com.dralania.qianqian.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.dralania.qianqian.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;//画笔

    private int orientation = 1;//列表的方向：LinearLayoutManager.VERTICAL或LinearLayoutManager.HORIZONTAL

    private int dividerSize = 1;//分割线尺寸

    /**
     * Holds a colour resource id, not a colour value; initPaint resolves it through the Resources.
     */
    private int dividerColor = R.color.item_divider_color;//分隔线颜色

    private Context context;

    private boolean includeLast = true;//是否需要绘制最后一条分割线

    public ListDividerDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
        initPaint();
    }

    /**
     * dividerSize is read as dp (unit 1 is TypedValue.COMPLEX_UNIT_DIP) and truncated to whole
     * pixels. For example, 1 dp at density 1.5 gives 1.5, which casts to 1 px; at density 3 it
     * gives 3 px. The other two constructors keep the 1 px default without conversion.
     * dividerColor must be a colour resource id.
     */
    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this.context = context;
        this.orientation = orientation;
        this.dividerSize = (int) TypedValue.applyDimension(1, dividerSize, this.context.getResources().getDisplayMetrics());
        this.dividerColor = dividerColor;
        initPaint();
    }

    public ListDividerDecoration(Context context, int orientation, boolean includeLast) {
        this.context = context;
        this.orientation = orientation;
        this.includeLast = includeLast;
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Rejects any value other than 1 and 0, which match LinearLayoutManager.VERTICAL and
        // HORIZONTAL, before the paint is built.
        if (orientation != 1 && orientation != 0) throw new IllegalArgumentException("incorrent parameter");
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(dividerColor));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 绘制垂直列表
     */
    private void drawVertical(Canvas canvas, RecyclerView parent){
        int left  = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // When includeLast is false this drops the last attached child, which is not necessarily
        // the adapter's last item. The horizontal path has no such option.
        final int childCount = includeLast ? parent.getChildCount():parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //分割线的顶坐标在列表项的底坐标
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            //在该区域画矩形，也就是画线
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    /**
     * 绘制水平列表
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top  = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //分割线的左坐标在列表项的右坐标
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {//纵向列表
            drawVertical(c, parent);
        } else {//横向列表
            drawHorizontal(c, parent);
        }
    }

    /**
     * Space is added after every item, including the last even when includeLast is false, so that
     * gap stays and is only left unpainted.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {//自动宽度，高度为分割线尺寸
            outRect.set(0, 0, 0, dividerSize);
        } else {//自动高度，宽度为分割线尺寸
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
