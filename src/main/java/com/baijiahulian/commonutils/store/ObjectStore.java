package com.baijiahulian.commonutils.store;

public interface ObjectStore {
    JsonValue get(String key, Class clazz);
    boolean put(String key, JsonValue value);
}
