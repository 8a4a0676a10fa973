package com.umeng.fb;

import java.util.List;

/**
 * Stand-in for the Umeng feedback SDK's sync listener (raw lists, as the app implements it).
 */
@SuppressWarnings("rawtypes")
public interface SyncListener {
    void onReceiveDevReply(List replies);

    void onSendUserReply(List replies);
}
