package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's listener; status 0 = update available.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
