/*
 * Updates ClearEditText's clear icon as the text changes while the field has focus: empty text
 * hides the icon and any other text shows it. It then notifies the optional OnTextChangeListener.
 */
package com.dralania.qianqian.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ClearEditTextTextWatcher implements TextWatcher {
	final ClearEditText editText;

	ClearEditTextTextWatcher(ClearEditText edit) {
		editText = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Changes made while the field is unfocused, such as setText from code, neither toggle the
		// icon nor notify the listener.
		if (editText.hasFocus) {
			if (TextUtils.isEmpty(s)) {
				editText.setCompoundDrawablesWithIntrinsicBounds(
						editText.leftDrawable, null, null, null);
			} else {
				// Falls back to the current right drawable when none was cached.
				if (editText.clearDrawable == null)
					editText.clearDrawable = editText.getCompoundDrawables()[2];
				editText.setCompoundDrawablesWithIntrinsicBounds(
						editText.leftDrawable, null, editText.clearDrawable, null);
			}
			if (editText.textChangeListener != null) {
				editText.textChangeListener.onTextChange(editText);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
