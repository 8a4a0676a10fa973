/*
 * Shows a horizontal row of dot images that marks the current page. setDotCount rebuilds every
 * child as an unselected dot, and setSelected then paints exactly one dot as selected.
 * maxTotalPoint caps how many dots setDotCount creates, and once set it also wraps the index
 * passed to setSelected. Outside edit mode the view needs an Activity context, because it keeps
 * that activity to create the dot views.
 */
package com.baijiahulian.commonutils.viewsupport;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baijiahulian.commonutils.DimenIds;
import com.baijiahulian.commonutils.DrawableIds;

/**
 * 滑动页面时，下面使用点
 */
public class SlideDotView extends LinearLayout {
	private int unselectedDrawable = DrawableIds.dot_unselect;
	private int selectedDrawable = DrawableIds.dot_select;
	private int dotCount = 0;
	/**
	 * Integer.MAX_VALUE means no cap, and setSelected then skips the modulo wrap.
	 */
	private int maxTotalPoint = Integer.MAX_VALUE;
	private int selectedIndex = 0;
	private int dotSpacing = 0;
	private Activity activity = null;
	
	public SlideDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
        if (!isInEditMode()) {
            // A context that is not an Activity makes this cast throw ClassCastException.
            this.activity = (Activity)context;
            // Used as both left and right padding, so two adjacent dots are separated by twice
            // this size.
            dotSpacing = activity.getResources().getDimensionPixelSize(DimenIds.dotsize);
        }
	}

	/**
	 * 设置总点数
	 */
	public final void setDotCount(int count) {
		// Negative counts are ignored and leave the current dots in place.
		if(count >= 0){
			// For example, a count of 8 with a cap of 5 builds 5 dots.
			count = Math.min(count, maxTotalPoint);
			this.dotCount = count;
			removeAllViews();
			for(int i=0; i<count ; i++ ){
				ImageView v = new ImageView(activity);
				
				v.setImageResource(unselectedDrawable);
				v.setPadding(dotSpacing, 0, dotSpacing, 0);
				this.addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
			}
			// The rebuild drops any earlier selection, so callers need to call setSelected again.
			if(count > 0){
				((ImageView)this.getChildAt(0)).setImageResource(unselectedDrawable);
			}
		}
		
	}
	
	/**
	 * 设置最大总点数
	 */
	public void setMaxTotalPoint(int maxTotalPoint) {
		if (this.maxTotalPoint != maxTotalPoint) {
			this.maxTotalPoint = maxTotalPoint;
			// Rebuilds the dots under the new cap, then reselects the old index; if that index no
			// longer fits, setSelected returns early and no dot is selected.
			setDotCount(Math.min(this.dotCount, maxTotalPoint));
			setSelected(selectedIndex);
		}
	}

	/**
	 * 设置为选中状态
	 */
	public final void setSelected(int index) {
		int max = getChildCount();
		// The range check runs against the child count before the wrap, so out-of-range input
		// never changes the state.
		if (index >= max || index < 0) {
			return;
		}
		if(maxTotalPoint!= Integer.MAX_VALUE) {
			// For example, index 7 with a cap of 5 becomes 2.
			index = index % maxTotalPoint;
		}

		this.selectedIndex = index;
		// Every dot is reset first, so only the dot at index ends up selected.
		for (int i = 0; i < getChildCount(); i++) {
			ImageView v = (ImageView) this.getChildAt(i);
				v.setImageResource(unselectedDrawable);	
		}
		ImageView v = (ImageView) this.getChildAt(index);
		v.setImageResource(selectedDrawable);
	}

}
