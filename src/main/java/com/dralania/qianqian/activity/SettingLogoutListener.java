/*
 * Confirm handler for a logout MessageDialog: the dialog is dismissed before activity.logout runs,
 * so it is gone before the logout steps begin.
 */
package com.dralania.qianqian.activity;

import android.view.View;

import com.dralania.qianqian.b.MessageDialog;

class SettingLogoutListener
    implements android.view.View.OnClickListener
{

    final SettingActivity activity;
    final MessageDialog dialog;

    SettingLogoutListener(SettingActivity settingactivity, MessageDialog messagedialog)
    {
        activity = settingactivity;
        dialog = messagedialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        activity.logout();
    }
}
