/*
 * Reads activity inputs and starts activities with optional extras. Every reader takes the same
 * branch: a non-null savedInstanceState is used alone, even when the key is missing from it.
 * Otherwise the reader falls back to the launching Intent. So an activity must save each key it
 * later reads, or it gets the Bundle's empty value.
 */
package com.dralania.qianqian.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentExtras {

    /**
     * defaultValue applies only on the Intent path; a saved Bundle without the key yields 0 from
     * getInt. Example: with no saved state and no such extra, the caller gets defaultValue back.
     */
    public static int readIntExtra(Activity activity, Bundle savedInstanceState, String extraName, int defaultValue) {
        if (savedInstanceState != null) {
            return savedInstanceState.getInt(extraName);
        } else {
            return activity.getIntent().getIntExtra(extraName, defaultValue);
        }
    }

    public static String readStringExtra(Activity activity, Bundle savedInstanceState, String extraName) {
        if (savedInstanceState != null) {
            return savedInstanceState.getString(extraName);
        } else {
            return activity.getIntent().getStringExtra(extraName);
        }
    }

    /**
     * Null extras are skipped rather than passed to putExtras. The result arrives in the
     * activity's onActivityResult, tagged with requestCode.
     */
    public static void startActivityForResult(Activity activity, Class activityClass, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Delegates with null extras, so the Intent carries only the target class.
     */
    public static void startActivity(Context activity, Class activityClass) {
        startActivityWithExtras(activity, activityClass, null);
    }

    public static void startActivityWithExtras(Context activity, Class activityClass, Bundle extras) {
        Intent intent = new Intent(activity, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * On the saved-state path a missing key returns false, not defaultValue.
     */
    public static boolean readBooleanExtra(Activity activity, Bundle savedInstanceState, String extraName, boolean defaultValue) {
        if (savedInstanceState != null) {
            return savedInstanceState.getBoolean(extraName);
        } else {
            return activity.getIntent().getBooleanExtra(extraName, defaultValue);
        }
    }

    /**
     * Returns null when the chosen source has no list under extraName.
     */
    public static ArrayList readStringArrayListExtra(Activity activity, Bundle savedInstanceState, String extraName) {
        if (savedInstanceState != null) {
            return savedInstanceState.getStringArrayList(extraName);
        } else {
            return activity.getIntent().getStringArrayListExtra(extraName);
        }
    }

    public static Serializable readSerializableExtra(Activity activity, Bundle savedInstanceState, String extraName) {
        if (savedInstanceState != null) {
            return savedInstanceState.getSerializable(extraName);
        } else {
            return activity.getIntent().getSerializableExtra(extraName);
        }
    }
}
