/*
 * Lets the caller cancel whatever a request started, either the enqueued OkHttp call or the
 * download task. Cancelling a handle that has neither does nothing.
 */
package com.baijiahulian.http;

import com.squareup.okhttp.Call;

public class RequestHandle {
    protected Call call;
    protected DownloadTask downloadTask;
    
    public RequestHandle() {
    	
    }
    
    public RequestHandle(DownloadTask task) {
    	this.downloadTask = task;
    }
    
    public RequestHandle(Call call) {
    	this.call = call;
    }
    
    public void cancel() {
        if (call != null) {
        	call.cancel();
        }
        if (downloadTask != null) {
        	downloadTask.cancelDownload();
        }
    }
}
