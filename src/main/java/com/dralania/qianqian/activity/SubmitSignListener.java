/*
 * Save button handler that sends the activity's signRecordId and studentId to
 * SigninApi.getHandwriteSignin and hands the reply to SubmitSignCallback.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.api.SigninApi;

class SubmitSignListener
    implements android.view.View.OnClickListener
{

    final SignByHandsActivity activity;

    @Override
    public void onClick(View view)
    {
        SigninApi.getHandwriteSignin(activity.signRecordId, activity.studentId, new SubmitSignCallback(this));
    }

    SubmitSignListener(SignByHandsActivity signbyhandsactivity)
    {
        activity = signbyhandsactivity;
    }
}
