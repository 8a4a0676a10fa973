package com.dralania.qianqian.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PhotoItemClickListener owner;

    DialogDismissListener(PhotoItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        // Drops the sheet when it closes, so the next tap builds one tagged with its own photo.
        owner.adapter.activity.photoPicker = null;
    }
}
