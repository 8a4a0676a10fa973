/*
 * Reacts to choices in SignDetailActivity's state dialog. Each of the two recognised view ids
 * closes the dialog if it is open and sends a new sign-in state. The state captured at
 * construction decides the toggle.
 */
package com.dralania.qianqian.activity;

import android.view.View;

class SignDetailClickListener
    implements com.dralania.qianqian.b.OnItemClickListener
{

    final SignDetailActivity activity;
    /**
     * The record's state when the dialog was opened, compared as a string against "1" and "2".
     */
    final String action;

    SignDetailClickListener(SignDetailActivity signdetailactivity, String currentState)
    {
        activity = signdetailactivity;
        action = currentState;
    }

    @Override
    public void onItemClick(View view)
    {
        switch (view.getId())
        {
        case 2131558404: 
            if (activity.stateDialog != null)
            {
                activity.stateDialog.close();
            }
            // state "1" or "2" goes back to "0", any other state becomes "1"
            if (action.equals("1") || action.equals("2"))
            {
                activity.updateSigninState("0");
                return;
            }
            activity.updateSigninState("1");
            return;

        case 2131558405: 
            if (activity.stateDialog != null)
            {
                activity.stateDialog.close();
            }
            // The second option sets state "2" whatever the current state is; any other id does
            // nothing.
            activity.updateSigninState("2");
            break;

        default:
            break;
        }
    }
}
