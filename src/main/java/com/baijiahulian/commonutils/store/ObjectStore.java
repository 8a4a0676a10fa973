/*
 * Stores and loads JsonValue objects by key; getModel simply delegates to get.
 */
package com.baijiahulian.commonutils.store;

public interface ObjectStore {
    JsonValue get(String key, Class clazz);
    boolean put(String key, JsonValue value);

    default JsonValue getModel(String key, Class clazz) {
        return get(key, clazz);
    }
}
