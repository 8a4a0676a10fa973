/*
 * Callback that ClearEditTextTextWatcher invokes with the field after each text change made while
 * the field has focus.
 */
package com.dralania.qianqian.view;

import android.widget.EditText;

public interface OnTextChangeListener {
	public void onTextChange(EditText et);
}
