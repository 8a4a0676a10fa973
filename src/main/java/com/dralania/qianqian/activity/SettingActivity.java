/*
 * Settings screen that routes taps to organisation binding, feedback, help, the update check,
 * logout and app info, and shows the app version. onCreate wires the listeners, then fetchSettings
 * starts an organisation-relation request whose SettingOrgCallback receives this activity.
 * onEventMainThread writes the bound or unbound text when a FlagBean event arrives. Logout goes
 * through a confirmation dialog whose confirm listener is SettingLogoutListener.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.OrgApi;
import com.dralania.qianqian.bean.FlagBean;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.PackageUtils;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends BaseActivity {

	private static final String TAG = SettingActivity.class.getSimpleName();

	private View bindOrgButton;
	private View feedbackButton;
	private View helpButton;
	private View updateButton;
	private TextView phoneView;
	private Button logoutButton;
	private View appInfoButton;
	private TextView idView;
	/**
	 * Receives the bind or unbind text in onEventMainThread.
	 */
	TextView updateStatusView;

	@Override
	public String getPageName() {
		return TAG;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == bindOrgButton.getId()) {
			IntentExtras.startActivity(context, BindOrgActivity.class);
		} else if (v.getId() == feedbackButton.getId()) {
			IntentExtras.startActivity(context, FeedbackActivity.class);
		} else if (v.getId() == helpButton.getId()) {
			Bundle args = new Bundle();
			args.putString(ApiUrls.EXTRA_TITLE, getString(R.string.string_setting_help));
			// Help opens WebViewActivity with a title and the fixed instructional URL.
			args.putString(ApiUrls.EXTRA_URL, ApiUrls.INSTRUCTIONAL_VERSION_URL);
			IntentExtras.startActivityWithExtras(context, WebViewActivity.class, args);
		} else if (v.getId() == updateButton.getId()) {
			// Uses the update flag and response already stored in App; this tap starts no new
			// check.
			if (App.getInstance().hasUpdate()) {
				UmengUpdateAgent.showUpdateDialog(context, App.getInstance().getUpdateResponse());
			} else {
				// Without a stored update, a non-cancelable dialog reports that the version is
				// already the newest.
				DialogFactory.createNonCancelableDialog(context, R.string.already_newest_version).show();
			}
		} else if (v.getId() == logoutButton.getId()) {
			final MessageDialog dialog = DialogFactory.createTextDialog(context, R.string.alert_logout);
			// The confirm listener receives this activity and the dialog, and is set before the
			// dialog is shown.
			dialog.setConfirmListener(new SettingLogoutListener(this, dialog));
			dialog.show();
		} else if (v.getId() == appInfoButton.getId()) {
			IntentExtras.startActivity(context, AppInfoActivity.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.string_setting));

		bindOrgButton = findViewById(R.id.bind_org_button);
		feedbackButton = findViewById(R.id.feedback_button);
		helpButton = findViewById(R.id.help_button);
		updateButton = findViewById(R.id.update_button);
		updateStatusView = (TextView) findViewById(R.id.update_status);
		phoneView = (TextView) findViewById(R.id.version_name);
		logoutButton = (Button) findViewById(R.id.logout);
		appInfoButton = findViewById(R.id.app_info_button);
		idView = (TextView) findViewById(R.id.app_id);

		String appVersion = PackageUtils.getVersionName(context);
		// Both the version_name view and the app_id view show the version name.
		phoneView.setText(appVersion);
		idView.setText(appVersion);

		bindOrgButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		// The app-info row only gets a click listener on the innertest channel; on other channels
		// tapping it does nothing. equals is called on the channel string, so it must not be null.
		if (App.getInstance().umengChannel.equals("innertest")) {
			appInfoButton.setOnClickListener(this);
		}

		fetchSettings();
	}

	private void fetchSettings() {
		OrgApi.getOrgRelation(new SettingOrgCallback(this));
	}

	/**
	 * A true flag means an organisation was bound, a false one that it was unbound.
	 */
	public void onEventMainThread(FlagBean event) {
		if (event.flag) {
			updateStatusView.setText(R.string.setting_bind_bind);
		} else {
			updateStatusView.setText(R.string.setting_bind_unbind);
		}
	}
}
