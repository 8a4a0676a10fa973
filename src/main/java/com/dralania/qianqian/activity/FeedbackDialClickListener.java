/*
 * Confirm handler for a message dialog on the feedback screen: it closes the dialog, then opens
 * the phone dialer with the activity's service number filled in.
 */
package com.dralania.qianqian.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dralania.qianqian.b.MessageDialog;

class FeedbackDialClickListener implements View.OnClickListener {

    final FeedbackActivity activity;
    final MessageDialog dialog;

    FeedbackDialClickListener(FeedbackActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // ACTION_DIAL only pre-fills the number and the user still has to press call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.servicePhone));
        activity.context.startActivity(intent);
    }

}
