/*
 * Groups cache entries under one marker interface that declares no methods.
 */
package com.baijiahulian.cache;

public interface CacheItem {
}
