/*
 * Shared base for the app's screens. onCreate inflates the subclass layout, records the activity
 * with App, wires the optional title-bar buttons and registers for EventBusHelper events;
 * onDestroy undoes those registrations in reverse order. Posting a BannerBean makes each
 * registered screen finish itself, and logout uses this to clear the stack before opening
 * LoginActivity. onResume and onPause report the page to MobclickAgent unless a subclass opts out
 * through shouldSkipPageStats.
 */
package com.dralania.qianqian.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.bean.BadgeBean;
import com.dralania.qianqian.bean.BannerBean;
import com.dralania.qianqian.util.EventBusHelper;
import com.dralania.qianqian.util.IntentExtras;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected FragmentActivity context;
    protected Button backButton;
    protected Button rightButton;
    private TextView titleView;

    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected abstract int getLayoutId();

    protected void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    /**
     * Runs UpdateCheckRunnable once after a 2000 ms delay on a Handler bound to the calling
     * thread's looper, so it must be called from a thread that has a looper, such as the main
     * thread.
     */
    protected void checkUpdate() {
        Handler handler = new Handler();
        handler.postDelayed(new UpdateCheckRunnable(this), 2 * 1000);
    }

    protected void logout() {
        EventBusHelper.post(new BadgeBean());
        postFinishEvent();
        IntentExtras.startActivity(context, LoginActivity.class);
        context.finish();
    }

    protected void postFinishEvent() {
        EventBusHelper.post(new BannerBean());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would all return
        // null.
        setContentView(getLayoutId());
        context = this;
        App.getInstance().addActivity(context);
        backButton = (Button) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        rightButton = (Button) findViewById(R.id.right);
        // Layouts without a back or right button are allowed; only the buttons that are found get
        // listeners, and right-button clicks go to onClick for subclasses to override.
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    // finish all the activities pushed before
    public void onEventMainThread(BannerBean event) {
        finish();
    }

    public abstract String getPageName();

    public boolean shouldSkipPageStats() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!shouldSkipPageStats()) {
            MobclickAgent.onPageEnd(getPageName());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shouldSkipPageStats()) {
            MobclickAgent.onPageStart(getPageName());
        }
        MobclickAgent.onResume(this);
    }
}
