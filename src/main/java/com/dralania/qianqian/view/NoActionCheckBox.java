/*
 * A CheckBox whose onTouchEvent returns false without calling super. Taps never toggle it and the
 * event passes on to the parent; setChecked still changes its state.
 */
package com.dralania.qianqian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

public class NoActionCheckBox extends CheckBox {

    public NoActionCheckBox(Context context) {
        super(context);
    }

    public NoActionCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoActionCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
