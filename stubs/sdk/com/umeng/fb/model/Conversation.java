package com.umeng.fb.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng feedback conversation (the feedback service isn't here): sync keeps the
 * user's replies in SENT and reports them sent on the main thread.
 */
public class Conversation {

    public static final List<String> SENT = new ArrayList<String>();

    private final List<String> replies = new ArrayList<String>();

    public static Conversation newInstance(Context context) {
        return new Conversation();
    }

    public void addUserReply(String content) {
        replies.add(content);
    }

    public void sync(final SyncListener listener) {
        final List<String> sent = new ArrayList<String>(replies);
        replies.clear();
        SENT.addAll(sent);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(sent);
            }
        });
    }
}
