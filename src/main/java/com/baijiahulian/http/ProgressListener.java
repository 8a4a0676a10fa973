/*
 * A listener for downloads that also receives the bytes written so far and the total length.
 */
package com.baijiahulian.http;

public interface ProgressListener extends ResponseListener {
    void onProgress(long done, long total);
}
