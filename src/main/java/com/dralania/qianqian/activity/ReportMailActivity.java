/*
 * Collects an email address and asks the server to mail a class's sign-in report to it. onCreate
 * reads the class id and subtitle from the extras or the saved bundle, then registers for text
 * changes and submit clicks. onTextChange keeps the submit button enabled only while the text is a
 * valid address, and onClick validates again before calling emailClassSigninRecord with a loading
 * dialog handed to ReportMailCallback.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.ClassSigninRecordApi;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.StringUtils;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.util.Validator;
import com.dralania.qianqian.view.ClearEditText;
import com.dralania.qianqian.view.OnTextChangeListener;

public class ReportMailActivity extends BaseActivity implements OnTextChangeListener {

	private static final String TAG = ReportMailActivity.class.getSimpleName();
	private ClearEditText emailInput;
	private Button submitButton;
	private TextView subtitleView;
	private int classId;
	private String subtitle;

	@Override
	public String getPageName() {
		return TAG;
	}

	@Override
	public void onTextChange(EditText editText) {
		String email = editText.getText().toString();
		if (StringUtils.isEmpty(email)) {
			submitButton.setEnabled(false);
		} else {
			// validateEmail returns null for a valid address and an error message otherwise, so
			// null enables the button; an empty field disables it without calling the validator.
			if (Validator.validateEmail(context, email) == null) {
				submitButton.setEnabled(true);
			} else {
				submitButton.setEnabled(false);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_report_mail;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == submitButton.getId()) {
			String email = emailInput.getText().toString();
			// Validation is repeated on submit, and a failure shows the returned message as a
			// toast instead of sending.
			String error = Validator.validateEmail(context, email);
			if (error != null) {
				ToastUtils.showToast(context, error);
			} else {
				Dialog loadingDialog = DialogFactory.createLoadingDialog(context, R.string.loading_download_excel);
				loadingDialog.show();
				ClassSigninRecordApi.emailClassSigninRecord(classId, email, new ReportMailCallback(this, loadingDialog));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classId = IntentExtras.readIntExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_ID, 0);
		// Read from the class-name key; ReportActivity fills that key with its report subject, so
		// the subtitle shows that subject.
		subtitle = IntentExtras.readStringExtra(context, savedInstanceState, ApiUrls.EXTRA_CLASS_NAME);
		setTitle(getString(R.string.report_email));
		subtitleView = (TextView) findViewById(R.id.subtitle);
		emailInput = (ClearEditText) findViewById(R.id.inputEmail);
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		subtitleView.setText(subtitle);
		emailInput.setOnTextChangeListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(ApiUrls.EXTRA_CLASS_ID, classId);
		outState.putString(ApiUrls.EXTRA_CLASS_NAME, subtitle);
		super.onSaveInstanceState(outState);
	}
}
