/*
 * Shows diagnostic details about the installed app and the device, and shows the stored exception
 * log when the log row is tapped. It extends Activity directly, so it registers itself with App in
 * onCreate and removes itself in onDestroy. Each TextView keeps its label text from the layout and
 * gets its value appended once in onCreate.
 */
package com.dralania.qianqian.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.b.MessageDialog;
import com.dralania.qianqian.util.PackageUtils;

public class AppInfoActivity extends Activity implements View.OnClickListener {

    private Activity activity;
    private Button backButton;
    private TextView titleView;
    private TextView versionCodeView, versionNameView;
    private TextView envView, baseUrlView;
    private TextView channelView, appKeyView;
    private TextView osView, modelView;
    private TextView logView;

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == logView.getId()) {
            String log = App.readExceptionLog();
            // With no stored log, the dialog shows "空" in place of a null string, and its cancel
            // button is hidden.
            MessageDialog dialog = new MessageDialog(activity, null, log == null ? "空" : log, false, 1.0);
            dialog.setShowCancel(false);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        activity = this;
        App.getInstance().addActivity(activity);
        backButton = (Button) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.title_text);
        versionCodeView = (TextView) findViewById(R.id.version_code_text);
        versionNameView = (TextView) findViewById(R.id.version_name_text);
        envView = (TextView) findViewById(R.id.env_text);
        baseUrlView = (TextView) findViewById(R.id.base_url_text);
        channelView = (TextView) findViewById(R.id.channel_text);
        appKeyView = (TextView) findViewById(R.id.app_key_text);
        modelView = (TextView) findViewById(R.id.model_text);
        osView = (TextView) findViewById(R.id.os_text);
        logView = (TextView) findViewById(R.id.log_text);

        backButton.setOnClickListener(this);
        titleView.setText(R.string.app_info);
        // These lines append to the layout's label text, so running them a second time would
        // repeat the values.
        versionCodeView.setText(versionCodeView.getText().toString() + PackageUtils.getVersionCode(activity));
        versionNameView.setText(versionNameView.getText().toString() + PackageUtils.getVersionName(activity));
        // Shows TEST when ApiUrls.USE_TEST_SERVER is set and RELEASE otherwise.
        envView.setText(envView.getText().toString() + (ApiUrls.USE_TEST_SERVER ? "TEST" : "RELEASE"));
        baseUrlView.setText(baseUrlView.getText().toString() + ApiUrls.BASE_URL);
        channelView.setText(channelView.getText().toString() + App.getInstance().umengChannel);
        appKeyView.setText(appKeyView.getText().toString() + App.getInstance().umengAppKey);
        // Example: release "9" with SDK level 28 appends "Android9(28)", with no space between the
        // name and the release.
        osView.setText(osView.getText().toString() + "Android" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")");
        modelView.setText(modelView.getText().toString() + Build.MODEL);
        logView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the addActivity call in onCreate.
        App.getInstance().removeActivity(activity);
        super.onDestroy();
    }
}
