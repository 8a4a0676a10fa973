/*
 * An EditText with a clear button. The right compound drawable from the layout is cached and shown
 * only while the field has focus and text, and a touch lifted over the right padding empties the
 * field. ClearEditTextFocusListener and ClearEditTextTextWatcher toggle the icon through the
 * shared package fields leftDrawable, clearDrawable and hasFocus.
 */
package com.dralania.qianqian.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClearEditText extends EditText {

    Drawable leftDrawable, clearDrawable;
    boolean hasFocus = false;
    private int touchX = 0;
    private ClearEditTextTextWatcher textWatcher;
    OnTextChangeListener textChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Removes the right drawable right after caching it, so the field starts without the clear
     * icon until focus and text bring it back.
     */
    private void initView() {
        try {
            leftDrawable = getCompoundDrawables()[0];
            clearDrawable = getCompoundDrawables()[2];

            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null,
                    null);

            textWatcher = new ClearEditTextTextWatcher(this);

            this.setOnFocusChangeListener(new ClearEditTextFocusListener(this));
            this.addTextChangedListener(textWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    touchX = (int) event.getX();
                    // getCompoundPaddingRight includes the right drawable's width, so a lift
                    // within that distance of the right edge counts as a tap on the icon; for
                    // example, width 600, padding 60 and a lift at x 550 give 50, which is within
                    // 60, so the text clears.
                    if ((getWidth() - touchX) <= getCompoundPaddingRight()) {
                        if (!TextUtils.isEmpty(getText().toString()))
                            setText("");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onTouchEvent(event);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /**
     * Detaches the watcher around setText so neither the icon nor the OnTextChangeListener reacts,
     * then moves the cursor to the end; text must not be null.
     */
    public void setTextWithoutListener(String text) {
        removeTextChangedListener(textWatcher);
        setText(text);
        setSelection(text.length());
        addTextChangedListener(textWatcher);
    }

}
