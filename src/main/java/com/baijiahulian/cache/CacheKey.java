/*
 * Wraps a single string key as a cache item; the key is never read here.
 */
package com.baijiahulian.cache;

public final class CacheKey implements CacheItem{
    private String key = null;

    public CacheKey(String key) {
        super();
        this.key = key;
    }
}
