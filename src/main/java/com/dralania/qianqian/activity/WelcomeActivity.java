/*
 * Splash screen that schedules WelcomeDelayRunnable 1500 ms after creation and starts a Umeng
 * update check with the application context. It swallows the back key so the wait cannot be cut
 * short that way.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.umeng.update.UmengUpdateAgent;

/**
 * 迎接页面
 */
public class WelcomeActivity extends BaseActivity {
    private static final String tag = WelcomeActivity.class.getSimpleName();

    @Override
    public String getPageName() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new WelcomeDelayRunnable(this), 1500);
        UmengUpdateAgent.update(App.context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }
}
