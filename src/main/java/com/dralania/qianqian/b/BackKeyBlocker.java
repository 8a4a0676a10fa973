/*
 * Key listener that consumes the back key, so a dialog it is set on ignores back presses; other
 * keys pass through.
 */
package com.dralania.qianqian.b;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlocker implements DialogInterface.OnKeyListener {

    final LoadingDialog owner;

    BackKeyBlocker(LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
