/*
 * Marks the types GsonObjectStore serializes; it declares no methods.
 */
package com.baijiahulian.commonutils.store;

public interface JsonValue {
}
