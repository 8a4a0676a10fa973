/*
 * Receives the result of each request on the main thread: onSuccess with a result and headers, or
 * onFailure with an error; downloads pass null for both result and headers.
 */
package com.baijiahulian.http;

import com.baijiahulian.cache.CacheItem;

import java.util.Map;

public interface ResponseListener<T extends CacheItem> {
	void onSuccess(T result, Map<String, String> headers, RequestParams params);
    void onFailure(ResponseError error, RequestParams params);
}
