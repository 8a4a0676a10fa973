package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the Umeng update SDK (its update server isn't here): answers "no update" (status 1)
 * unless a test handed it a response through setTestResponse.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener listener;
    private static UpdateResponse testResponse;

    public static void setTestResponse(UpdateResponse response) {
        testResponse = response;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(testResponse != null ? 0 : 1, testResponse);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可以更新")
                .setPositiveButton("确定", null)
                .show();
    }
}
