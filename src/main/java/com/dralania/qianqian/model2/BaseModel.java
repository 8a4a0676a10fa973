/*
 * Root of the response models in this package, holding the shared code and msg fields and
 * implementing the CacheItem and JsonValue interfaces for all subclasses.
 */
package com.dralania.qianqian.model2;

import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.commonutils.store.JsonValue;

public class BaseModel implements CacheItem, JsonValue {

    /**
     * 返回码
     */
    public int code;

    /**
     * 错误描述
     */
    public String msg;
}
