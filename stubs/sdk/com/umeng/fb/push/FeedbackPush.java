package com.umeng.fb.push;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback push service: does nothing.
 */
public class FeedbackPush {

    private static final FeedbackPush INSTANCE = new FeedbackPush();

    public static FeedbackPush getInstance(Context context) {
        return INSTANCE;
    }

    public void init(boolean debug) {
    }
}
