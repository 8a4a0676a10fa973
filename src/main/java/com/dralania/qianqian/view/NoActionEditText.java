/*
 * An EditText whose onTouchEvent returns false without calling super, so taps neither move the
 * cursor nor take focus through touch, and the event passes on to the parent. Construction follows
 * EditText and defaults to the platform editTextStyle.
 */
package com.dralania.qianqian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class NoActionEditText extends EditText {

    public NoActionEditText(Context context) {
        this(context, null);
    }

    public NoActionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NoActionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
