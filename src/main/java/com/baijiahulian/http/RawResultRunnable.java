/*
 * Delivers the unparsed body wrapped in a CacheKey, together with the response headers, to
 * onSuccess on the main thread; it is posted only when a listener exists.
 */
package com.baijiahulian.http;

import com.baijiahulian.cache.CacheItem;

import java.util.Map;

class RawResultRunnable implements Runnable {
	
	final ResponseCallback callback;
	final CacheItem result;
	final Map<String, String> headers;
	
	RawResultRunnable(final ResponseCallback callback, final CacheItem result, final Map<String, String> headers) {
		this.callback = callback;
		this.result = result;
		this.headers = headers;
	}

	@Override
	public void run() {
		callback.listener.onSuccess(result, headers, callback.params);
	}

}
