/*
 * Ties the save button's enabled state to the signature pad: a finished signature enables it,
 * clearing the pad disables it, and starting a stroke changes nothing.
 */
package com.dralania.qianqian.activity;

import com.github.gcacace.signaturepad.views.SignaturePad;

class SignPadListener
    implements SignaturePad.OnSignedListener
{

    final SignByHandsActivity activity;

    SignPadListener(SignByHandsActivity signbyhandsactivity)
    {
        activity = signbyhandsactivity;
    }

    @Override
    public void onStartSigning()
    {
    }

    @Override
    public void onClear()
    {
        activity.saveButton.setEnabled(false);
    }

    @Override
    public void onSigned()
    {
        activity.saveButton.setEnabled(true);
    }
}
