/*
 * Listens to a feedback sync, and once the user's reply has been sent it hides the progress
 * dialog, confirms with a toast and closes the screen.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;

import com.dralania.qianqian.R;
import com.dralania.qianqian.util.ToastUtils;
import com.umeng.fb.SyncListener;

import java.util.List;

class FeedbackSyncListener implements SyncListener {

    final FeedbackActivity activity;
    final Dialog dialog;

    FeedbackSyncListener(FeedbackActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Replies from the other side are ignored; only sending the user's own reply ends the flow.
     */
    @Override
    @SuppressWarnings({"rawtypes"})
    public void onReceiveDevReply(List reply) {

    }

    @Override
    public void onSendUserReply(List reply) {
        dialog.dismiss();
        ToastUtils.showToast(activity.context, R.string.feedback_submit_ok);
        activity.context.finish();
    }

}
