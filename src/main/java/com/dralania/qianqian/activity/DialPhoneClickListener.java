/*
 * Closes a MessageDialog and opens the system dialer with the stored phone number filled in, using
 * the context of the activity held by StudentInfoAdapter.
 */
package com.dralania.qianqian.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dralania.qianqian.b.MessageDialog;

class DialPhoneClickListener implements View.OnClickListener {
    final StudentInfoAdapter adapter;
    final MessageDialog dialog;
    final String phone;

    DialPhoneClickListener(StudentInfoAdapter adapter, MessageDialog dialog, String phone) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // ACTION_DIAL only opens the dialer with the number entered; the user still places the
        // call, so no call permission is needed.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phone));
        adapter.activity.context.startActivity(phoneIntent);
    }
}
