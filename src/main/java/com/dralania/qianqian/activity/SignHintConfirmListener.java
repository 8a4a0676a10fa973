/*
 * Confirm button of the hand-signing guide dialog. It dismisses the dialog and stores true under
 * ApiUrls.KEY_SIGN_HAND_GUIDE_SHOWN in a PreferenceStore built on the activity, recording that the
 * guide has been seen.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.view.View;

import com.baijiahulian.commonutils.preferences.PreferenceStore;
import com.dralania.qianqian.api.ApiUrls;

class SignHintConfirmListener
    implements android.view.View.OnClickListener
{

    final SignByHandsActivity activity;
    final Dialog dialog;

    SignHintConfirmListener(SignByHandsActivity signbyhandsactivity, Dialog dialog)
    {
        activity = signbyhandsactivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        (new PreferenceStore(activity)).putBoolean(ApiUrls.KEY_SIGN_HAND_GUIDE_SHOWN, true);
    }
}
