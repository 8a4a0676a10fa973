/*
 * Reports a call that failed with an IOException before any response as a 404 error, on the main
 * thread.
 */
package com.baijiahulian.http;

class NetworkErrorRunnable implements Runnable {

	final ResponseCallback callback;

	NetworkErrorRunnable(final ResponseCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if (callback.listener != null) {
            callback.listener.onFailure(new ResponseError(404, "网络连接失败"), callback.params);
        }
	}

}
