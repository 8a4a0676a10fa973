/*
 * Signs a user in with a phone number and an SMS code. On the first launch after install it clears
 * the first-install flag, posts a BadgeBean and opens GuideActivity on top. The SMS button
 * validates the phone and, unless a code was sent less than a minute ago, calls
 * LoginApi.getLoginCode. The register button needs a valid phone, a valid code and a recorded send
 * before it calls LoginApi.login. smsSent and lastSmsTime are only read in this class. Back posts
 * a finish event instead of the default back handling.
 */
package com.dralania.qianqian.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.api.LoginApi;
import com.dralania.qianqian.bean.BadgeBean;
import com.dralania.qianqian.util.DialogFactory;
import com.dralania.qianqian.util.IntentExtras;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.ToastUtils;
import com.dralania.qianqian.util.Validator;
import com.dralania.qianqian.view.ClearEditText;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    ClearEditText phoneEdit;

    private EditText passwordEdit;

    private Button smsCodeButton;

    Button registerButton;

    boolean smsSent = false;

    long lastSmsTime;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared before the guide opens, so the guide appears only on the first
        // launch.
        if (App.getInstance().isFirstInstall()) {
            App.getInstance().setFirstInstall(false);
            EventBusHelper.post(new BadgeBean());
            IntentExtras.startActivity(context, GuideActivity.class);
        }
        phoneEdit = (ClearEditText) findViewById(R.id.phone_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        smsCodeButton = (Button) findViewById(R.id.btn_smscode);
        registerButton = (Button) findViewById(R.id.btn_register);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        smsCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        checkUpdate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back is consumed after posting the finish event, so the default back handling never runs
        // here. All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            postFinishEvent();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Both fields are read on every click, before the method checks which button was pressed.
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (v.getId() == smsCodeButton.getId()) {
            String msg = Validator.validatePhone(context, phone);
            if (msg != null) {
                ToastUtils.showToast(context, msg);
                return;
            }
            // At most one SMS code request per minute.
            if (smsSent && (System.currentTimeMillis() - lastSmsTime < 60 * 1000)) {
                ToastUtils.showToast(context, R.string.tip_sms_protection);
            } else {
                Dialog progressDialog = DialogFactory.createLoadingDialog(
                        context, R.string.msg_sending_sms);
                progressDialog.show();
                LoginApi.getLoginCode(phone,
                        new VerifyCodeCallback(this, progressDialog));
            }
        } else if (v.getId() == registerButton.getId()) {
            String msg = Validator.validatePhone(context, phone);
            if (msg != null) {
                ToastUtils.showToast(context, msg);
                return;
            }
            // The code entered in the password field is checked with validatePinCode only after
            // the phone number passes.
            msg = Validator.validatePinCode(context, password);
            if (msg != null) {
                ToastUtils.showToast(context, msg);
                return;
            }
            // Login is refused until a code request has been recorded in smsSent, even if the
            // phone and code look valid.
            if (!smsSent) {
                ToastUtils.showToast(context, R.string.tip_smscode_required);
                return;
            }
            Dialog progressDialog = DialogFactory.createLoadingDialog(context,
                    R.string.msg_signing_in);
            progressDialog.show();
            LoginApi.login(phone, password,
                    new LoginCallback(this, progressDialog));
        }
    }
}
