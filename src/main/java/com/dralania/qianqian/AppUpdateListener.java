/*
 * Receives update-check results and stores the response on App only when the status is 0.
 */
package com.dralania.qianqian;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AppUpdateListener implements UmengUpdateListener {
    final App app;

    AppUpdateListener(App app) {
        this.app = app;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        switch (status) {
            case 0: // has update
                app.updateResponse = response;
                break;
            // Other statuses keep any response stored earlier.
            default:
                break;
        }
    }
}
