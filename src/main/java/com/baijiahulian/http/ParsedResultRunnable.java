/*
 * Delivers a Gson-parsed result and the response headers to onSuccess on the main thread;
 * ResponseCallback posts it only when a listener exists.
 */
package com.baijiahulian.http;

import com.baijiahulian.cache.CacheItem;

import java.util.Map;

class ParsedResultRunnable implements Runnable {
	
	final ResponseCallback callback;
	final CacheItem result;
	final Map<String, String> headers;
	
	ParsedResultRunnable(final ResponseCallback callback, final CacheItem result, final Map<String, String> headers) {
		this.callback = callback;
		this.result = result;
		this.headers = headers;
	}

	@Override
	public void run() {
			callback.listener.onSuccess(result, headers, callback.params);
	}

}
