/*
 * Chooses the screen that follows the welcome screen from the App's login state. A logged-in user
 * with a short name goes to MainActivity, one without goes to OrgInfoActivity, and anyone else
 * goes to LoginActivity. Each branch uses the same slide transition.
 */
package com.dralania.qianqian.activity;

import com.dralania.qianqian.App;
import com.dralania.qianqian.R;
import com.dralania.qianqian.util.IntentExtras;

class WelcomeDelayRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeDelayRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (App.getInstance().isLoggedIn()) {
            if (App.getInstance().hasShortName()) {
                IntentExtras.startActivity(activity.context, MainActivity.class);
                activity.overridePendingTransition(R.anim.push_right_in_bak, R.anim.push_left_out_bak);
            } else {
                IntentExtras.startActivity(activity.context, OrgInfoActivity.class);
                activity.overridePendingTransition(R.anim.push_right_in_bak, R.anim.push_left_out_bak);
            }
        } else {
            IntentExtras.startActivity(activity.context, LoginActivity.class);
            activity.overridePendingTransition(R.anim.push_right_in_bak, R.anim.push_left_out_bak);
        }
        // Finishing after the next screen starts takes the welcome screen off the back stack in
        // all three branches.
        activity.finish();

    }
}
