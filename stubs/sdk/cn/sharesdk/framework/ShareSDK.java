package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK (not served anywhere; WeChat is a host app that isn't here).
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
