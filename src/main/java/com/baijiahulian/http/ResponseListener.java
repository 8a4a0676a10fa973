package com.baijiahulian.http;

import com.baijiahulian.cache.CacheItem;

import java.util.Map;

public interface ResponseListener {
	/**
	 * result is null for downloads and type-less requests, and headers can be null.
	 */
	void onSuccess(CacheItem result, Map<String, String> headers, RequestParams params);
    void onFailure(ResponseError error, RequestParams params);
}
