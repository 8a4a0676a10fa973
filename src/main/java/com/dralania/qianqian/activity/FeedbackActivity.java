/*
 * Collects written feedback and offers to call a service phone number. The number is read from the
 * Umeng online configuration parameter "ServicePhone" and shown next to the service time label.
 * Submitting non-blank text adds it as a user reply to a Umeng feedback Conversation and syncs it,
 * with a loading dialog passed to FeedbackSyncListener. Tapping the dial row, when a number is
 * present, opens a confirmation dialog whose confirm button is handled by
 * FeedbackDialClickListener.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.util.ToastUtils;
import com.umeng.fb.model.Conversation;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class FeedbackActivity extends BaseActivity {

    private static final String TAG = FeedbackActivity.class.getSimpleName();

    private EditText feedbackEdit;

    private View callButton;

    private TextView phoneText;

    String servicePhone;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number comes from online configuration, not from resources. If it is blank, the dial
        // row does nothing when tapped.
        servicePhone = OnlineConfigAgent.getInstance().getConfigParams(this,
                "ServicePhone");

        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        callButton = findViewById(R.id.dial_layout);
        phoneText = (TextView) findViewById(R.id.phone_text);

        setTitle(getString(R.string.title_activity_feedback));
        rightButton.setText(R.string.label_submit);
        rightButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        phoneText.setText(getString(R.string.service_time) + servicePhone);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == rightButton.getId()) {
            String content = feedbackEdit.getText().toString();
            // Blank feedback is refused with a toast before any dialog or network work starts.
            if (StringUtils.isBlank(content)) {
                ToastUtils.showToast(context, R.string.tip_feedback_empty);
                return;
            }
            final Dialog progressDialog = DialogFactory
                    .createLoadingDialog(context,
                            R.string.tip_feedback_submit);
            progressDialog.show();

            // A new Conversation is created for each submit. The text is added as the user's reply
            // and then synced, and the loading dialog goes to the listener.
            Conversation conversation = Conversation.newInstance(context);
            conversation.addUserReply(content);
            conversation.sync(new FeedbackSyncListener(this, progressDialog));
        } else if (v.getId() == callButton.getId()) {
            if (!StringUtils.isBlank(servicePhone)) {
                final MessageDialog dialog = DialogFactory.createTextDialog(
                        context, "确认拨打:" + servicePhone);
                dialog.setConfirmText(getString(R.string.label_call));
                // The listener gets the dialog as well as the activity, so it can act on the same
                // dialog it confirms.
                dialog.setConfirmListener(new FeedbackDialClickListener(this, dialog));
                dialog.show();
            }
        }
    }
}
