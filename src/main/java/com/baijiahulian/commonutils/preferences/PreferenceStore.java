/*
 * Wraps one SharedPreferences file in private mode, named by the caller or, when the name is null,
 * by the package name. Reads return the supplied default when a key is absent. Every write goes
 * through commit(), which blocks until the change is stored and returns whether it succeeded.
 */
package com.baijiahulian.commonutils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference utils
 */
public class PreferenceStore {

    private SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this(context, null);
    }

    public PreferenceStore(Context context, String storageName) {
        // A null storage name falls back to the package name, so both constructors share one file
        // by default.
        prefs = context.getSharedPreferences(storageName == null ? context.getPackageName():storageName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }


    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean putBoolean(String key, boolean value) {
       return prefs.edit().putBoolean(key, value).commit();
    }
}
