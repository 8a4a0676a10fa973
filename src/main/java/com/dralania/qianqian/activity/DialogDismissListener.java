package com.dralania.qianqian.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogShowListener owner;

    DialogDismissListener(DialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        // Releases the activity's resource when this dialog closes, then drops the reference to
        // it.
        owner.parent.activity.resource.release();
        owner.parent.activity.resource = null;
    }
}
