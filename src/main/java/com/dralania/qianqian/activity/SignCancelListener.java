/*
 * Click handler that closes the hand-signing activity without submitting anything drawn on the
 * pad.
 */
package com.dralania.qianqian.activity;

import android.view.View;

class SignCancelListener
    implements android.view.View.OnClickListener
{

    final SignByHandsActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }

    SignCancelListener(SignByHandsActivity signbyhandsactivity)
    {
        activity = signbyhandsactivity;
    }
}
