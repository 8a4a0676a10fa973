/*
 * Supplier that hands Fresco the same fixed MemoryCacheParams object on every get call, letting
 * ImagePipelineHelper set bitmap cache limits that stay constant at runtime.
 */
package com.dralania.qianqian.util;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier {
    final MemoryCacheParams params;

    MemoryCacheParamsSupplier(MemoryCacheParams params) {
        this.params = params;
    }

    public MemoryCacheParams getParams() {
        return this.params;
    }

    @Override
    public Object get() {
        return this.getParams();
    }
}
