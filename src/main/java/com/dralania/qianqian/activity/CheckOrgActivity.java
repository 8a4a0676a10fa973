/*
 * Collects a phone number and a second text value to bind the user to an organization, and also
 * offers a route to a sign-up web page. The top-right button validates the phone with
 * validatePhoneRequired and the other value with validateNotEmpty, showing the first error as a
 * toast. Only when both pass does it call OrgApi.bindOrg behind a loading dialog. The other button
 * opens WebViewActivity with the sign-up title and the register URL.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dralania.qianqian.R;
import com.dralania.qianqian.api.ApiUrls;
import com.dralania.qianqian.api.OrgApi;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.util.Validator;
import com.dralania.qianqian.view.ClearEditText;

/**
 * 验证机构
 */
public class CheckOrgActivity extends BaseActivity {

    private static final String TAG = CheckOrgActivity.class.getSimpleName();

    /**
     * This field is bound to the phone_input view, so its text is sent as the phone. idInput is
     * bound to name_input and is sent as the name.
     */
    private ClearEditText nameInput;
    private ClearEditText idInput;
    private Button nextButton;

    private void checkOrg(String phone, String name) {
        // The dialog is handed to CheckOrgCallback together with the activity.
        Dialog dlg = DialogFactory.createLoadingDialog(context, R.string.checking);
        dlg.show();
        OrgApi.bindOrg(phone, name, new CheckOrgCallback(this, dlg));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_org;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == rightButton.getId()) {
            String phone = nameInput.getText().toString();
            String name = idInput.getText().toString();
            String error = Validator.validatePhoneRequired(context, phone);
            // Only one error is shown per tap, because the second field is not checked until the
            // phone passes.
            if (error != null) {
                ToastUtils.showToast(context, error);
            } else {
                error = Validator.validateNotEmpty(context, name);
                if (error != null) {
                    ToastUtils.showToast(context, error);
                } else {
                    checkOrg(phone, name);
                }
            }
        } else if (view.getId() == nextButton.getId()) {
            Bundle extras = new Bundle();
            extras.putString(ApiUrls.EXTRA_TITLE, getString(R.string.org_signup));
            extras.putString(ApiUrls.EXTRA_URL, ApiUrls.REGISTER_URL);
            IntentExtras.startActivityWithExtras(context, WebViewActivity.class, extras);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightButton.setText(R.string.next_step);
        setTitle(getString(R.string.checking_org));
        nameInput = (ClearEditText) findViewById(R.id.phone_input);
        idInput = (ClearEditText) findViewById(R.id.name_input);
        nextButton = (Button) findViewById(R.id.next_button);

        nextButton.setOnClickListener(this);
    }
}
