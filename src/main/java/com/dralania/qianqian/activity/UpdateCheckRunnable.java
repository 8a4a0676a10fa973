/*
 * Runs after BaseActivity.checkUpdate's delay. If App reports an update to show, it opens Umeng's
 * update dialog with the stored response and then marks the update as ignored in App.
 */
package com.dralania.qianqian.activity;

import com.dralania.qianqian.App;
import com.umeng.update.UmengUpdateAgent;

class UpdateCheckRunnable implements Runnable {
    final BaseActivity activity;

    UpdateCheckRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (App.getInstance().shouldShowUpdate()) {
            UmengUpdateAgent.showUpdateDialog(activity.context, App.getInstance().getUpdateResponse());
            App.getInstance().setUpdateIgnored(true);
        }
    }
}
