/*
 * Click handler that erases whatever has been drawn on the signing activity's signaturePad, so the
 * user can sign again.
 */
package com.dralania.qianqian.activity;

import android.view.View;

class ClearSignatureListener
    implements android.view.View.OnClickListener
{

    final SignByHandsActivity activity;

    ClearSignatureListener(SignByHandsActivity signbyhandsactivity)
    {
        activity = signbyhandsactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.signaturePad.clear();
    }
}
