/*
 * After each edit, enables activity.saveButton when the field holds one or more characters and
 * disables it when the field is empty; the other two callbacks do nothing.
 */
package com.dralania.qianqian.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The save button is enabled only while a name is typed.
 */
class NameTextWatcher implements TextWatcher {
    final OrgInfoActivity activity;

    NameTextWatcher(OrgInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace counts, so a single space is enough to enable the button.
        activity.saveButton.setEnabled(s.length() > 0);
    }
}
