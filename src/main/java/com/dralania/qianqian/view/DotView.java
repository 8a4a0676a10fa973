/*
 * Draws a dashed horizontal line across its width in the app theme colour, with each dash and gap
 * six density-independent pixels long. onSizeChanged stores the width in dotCount and the height
 * as the stroke width. onDraw then steps through dotCount one dash and gap at a time.
 */
package com.dralania.qianqian.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dralania.qianqian.R;

public class DotView extends View {
	
	private int dotCount;
	private int dotSpacing;
	private int strokeWidth;
	
	private Paint paint;

	public DotView(Context context) {
		super(context);
		initPaint(context);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	private void initPaint(Context context) {
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.paint.setStyle(Paint.Style.FILL);
		int color = context.getResources().getColor(R.color.app_theme);
		this.paint.setColor(color);
		
		Resources r = context.getResources();  
		// Converts 6dp to pixels, rounded to nearest: at density 2.0 this is 12.5, which the cast
		// truncates to 12.
		float px = 6 * (r.getDisplayMetrics().density) + 0.5f;
		
		dotSpacing = (int) px;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// A view 10 pixels wide or narrower draws nothing.
		if (dotCount > 10) {
			// each dash is followed by a gap of the same length
			for (int i = 0; i < dotCount; i += 2 * dotSpacing) {
				// The stroke is centred on the line, so the line runs through the middle of the view.
				canvas.drawLine(i, strokeWidth / 2f, i + dotSpacing, strokeWidth / 2f, this.paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.dotCount = w;
		this.strokeWidth = h;
		this.paint.setStrokeWidth(this.strokeWidth);
		postInvalidate();
	}
}
