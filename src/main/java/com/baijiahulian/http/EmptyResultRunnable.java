/*
 * Posted when a response arrives with no target type; reports success with the response headers
 * and no result.
 */
package com.baijiahulian.http;

import java.util.Map;

class EmptyResultRunnable implements Runnable {
	
	final ResponseCallback callback;
	final Map<String, String> headers;
	
	EmptyResultRunnable(final ResponseCallback callback, final Map<String, String> headers) {
		this.callback = callback;
		this.headers = headers;
	}

	@Override
	public void run() {
		callback.listener.onSuccess(null, headers, callback.params);
	}

}
