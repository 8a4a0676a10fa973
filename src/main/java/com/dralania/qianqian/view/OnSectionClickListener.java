/*
 * Callback that IndexerView invokes with the section string and its index whenever a new slot is
 * selected.
 */
package com.dralania.qianqian.view;

public interface OnSectionClickListener {
	void onSectionClick(String letter, int index);
}
