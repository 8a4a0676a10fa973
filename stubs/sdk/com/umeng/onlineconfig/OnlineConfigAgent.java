package com.umeng.onlineconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng online config SDK: a parameter is what a test set, else the system
 * property "online.&lt;key&gt;", else "".
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
    private static final Map<String, String> params = new HashMap<String, String>();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public static void setTestParam(String key, String value) {
        params.put(key, value);
    }

    public void setDebugMode(boolean debug) {
    }

    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        String value = params.get(key);
        return value != null ? value : System.getProperty("online." + key, "");
    }
}
