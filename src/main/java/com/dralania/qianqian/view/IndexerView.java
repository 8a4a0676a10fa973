/*
 * A vertical side index that draws its section strings in equal-height slots and maps each touch
 * to a slot by its vertical position. Pressing or sliding onto a new slot reports it to the
 * OnSectionClickListener and shows a centred popup with the section text. Lifting or cancelling
 * clears the highlight and posts PopupDismissTask to close the popup 800 ms later.
 */
package com.dralania.qianqian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralania.qianqian.R;

public class IndexerView extends View {

	/**
	 * Starts empty so that nothing can be selected or drawn before setSection.
	 */
	private String[] sections = new String[0];

	private OnSectionClickListener itemClickListener;
	private Paint paint = new Paint();

	private int selectedIndex = -1;

	public IndexerView(Context context) {
		super(context);
	}

	public IndexerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean pressed = false;

	private void scheduleDismiss() {
		handler.postDelayed(dismissTask, 800);
	}

	Runnable dismissTask = new PopupDismissTask(this);

	private Handler handler = new Handler();

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		// Scales y from the view height to the section count: height 520 with 26 sections and y
		// 100 gives (100/520)*26 = 5. A y at or past the bottom gives length or more, which the
		// range checks below skip.
		final int newSelectedIndex = (int) ((y / getHeight()) * sections.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pressed = true;
			// Only a change of slot notifies, so holding still or moving within one slot fires
			// once.
			if (oldSelectedIndex != newSelectedIndex) {
				if (newSelectedIndex >= 0 && newSelectedIndex < sections.length) {
					notifyItemSelected(newSelectedIndex);
					selectedIndex = newSelectedIndex;
					invalidate();
				}
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelectedIndex != newSelectedIndex) {
				if (newSelectedIndex >= 0 && newSelectedIndex < sections.length) {
					notifyItemSelected(newSelectedIndex);
					selectedIndex = newSelectedIndex;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pressed = false;
			// Clearing the selection here means the next press on the same slot notifies again.
			selectedIndex = -1;
			scheduleDismiss();
			invalidate();
			break;
		}
		// super is not called, so onTouchEvent and any OnTouchListener never see these events;
		// returning true keeps the rest of the gesture coming here.
		return true;
	}

	PopupWindow popupWindow;
	private TextView popupTextView;

	private void showPopup(int index) {
		// A dismiss still pending from the last lift must not close the popup while it is in use.
		handler.removeCallbacks(dismissTask);
		// The popup and its TextView are built on first use and reused afterwards.
		if (popupWindow == null) {
			popupTextView = new TextView(getContext());
			popupTextView.setBackgroundColor(Color.GRAY);
			popupTextView.setTextColor(Color.WHITE);
			float textSize = getResources().getDimensionPixelSize(R.dimen.text_size_39px);
			popupTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			popupTextView.setGravity(Gravity.CENTER);

			int sizeOfPopup = getResources().getDimensionPixelSize(R.dimen.size_content_100px);
			popupWindow = new PopupWindow(popupTextView, sizeOfPopup, sizeOfPopup);
		}

		String section = sections[index];

		popupTextView.setText(section);

		if (popupWindow.isShowing()) {
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}

	}

	private void notifyItemSelected(int index) {
		// Without a listener neither the callback nor the popup happens, though the highlight
		// still moves.
		if (itemClickListener != null) {
			itemClickListener.onSectionClick(sections[index], index);
			showPopup(index);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sections.length == 0) {
			return;
		}

		if (pressed) {
		}

		int height = getHeight();
		int width = getWidth();
		// Integer division: height 520 with 26 sections gives 20-pixel slots, and any remainder
		// stays blank at the bottom.
		int singleHeight = height / sections.length;
		for (int i = 0; i < sections.length; i++) {
			paint.setColor(Color.parseColor("#ff2f2f2f"));
			paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_34px));
			paint.setFakeBoldText(true);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
			}
			float xPos = width / 2 - paint.measureText(sections[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(sections[i], xPos, yPos, paint);
			// reset clears colour and text size, which is why both are set again at the top of
			// each pass.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public void setOnItemClickListener(OnSectionClickListener l) {
		itemClickListener = l;
	}

	public void setSection(String[] sections) {
		this.sections = sections;
		invalidate();
	}
}
