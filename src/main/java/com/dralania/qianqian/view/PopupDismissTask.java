/*
 * A Runnable that closes IndexerView's popup if one has been created; IndexerView posts it 800 ms
 * after a touch ends.
 */
package com.dralania.qianqian.view;

class PopupDismissTask implements Runnable {
	final IndexerView indexerView;

	PopupDismissTask(IndexerView indexerView) {
		this.indexerView = indexerView;
	}

	@Override
	public void run() {
		if (indexerView.popupWindow != null) {
			indexerView.popupWindow.dismiss();
		}
	}
}
