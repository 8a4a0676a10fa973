/*
 * Keeps ClearEditText's clear icon in step with focus. On gaining focus with text present it
 * restores the cached right drawable, and on losing focus it leaves only the left one. It also
 * records the focus state that the text watcher reads.
 */
package com.dralania.qianqian.view;

import android.text.TextUtils;
import android.view.View;

class ClearEditTextFocusListener implements View.OnFocusChangeListener {
	final ClearEditText editText;

	ClearEditTextFocusListener(ClearEditText editTW) {
		editText = editTW;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		try {
			editText.hasFocus = hasFocus;

			if (editText.hasFocus) {
				if (!TextUtils.isEmpty(editText.getText())) {
					if (editText.clearDrawable == null)
						editText.clearDrawable = editText
								.getCompoundDrawables()[2];
					editText.setCompoundDrawablesWithIntrinsicBounds(
							editText.leftDrawable, null, editText.clearDrawable,
							null);
				}
			} else {
				editText.setCompoundDrawablesWithIntrinsicBounds(
						editText.leftDrawable, null, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
