/*
 * When the state dialog is dismissed, this closes it and clears activity.stateDialog, so the null
 * checks in SignDetailClickListener skip a dialog that is already gone.
 */
package com.dralania.qianqian.activity;

import android.content.DialogInterface;

class SignDetailDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final SignDetailActivity activity;

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        activity.stateDialog.close();
        activity.stateDialog = null;
    }

    SignDetailDismissListener(SignDetailActivity signdetailactivity)
    {
        activity = signdetailactivity;
    }
}
