/*
 * Builds one Fresco image pipeline configuration, backed by a new OkHttp client, on the first
 * request and returns that same instance to every later caller. Contexts passed after the first
 * call are ignored.
 */
package com.dralania.qianqian.util;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;

public class ImagePipelineHelper {

    private static ImagePipelineConfig config;

    /**
     * The bitmap memory cache gets MemoryConfig.cacheSize bytes for both the cache and its
     * eviction queue. Entry counts and the size of a single entry are left unbounded. The disk
     * cache sits under imagepipeline_cache in the application's cache directory and is capped at
     * 40 MB.
     */
    private static void configureBuilder(ImagePipelineConfig.Builder builder, Context context) {
        MemoryCacheParams memoryCacheParams = new MemoryCacheParams(MemoryConfig.cacheSize, Integer.MAX_VALUE, MemoryConfig.cacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
        Supplier<MemoryCacheParams> memoryCacheParamsSupplier = new MemoryCacheParamsSupplier(memoryCacheParams);
        builder.setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier);
        DiskCacheConfig cacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())//设置根目录
                .setBaseDirectoryName("imagepipeline_cache")//设置文件夹名
                .setMaxCacheSize(40*ByteConstants.MB)//设置最大缓存
                .build();
        builder.setMainDiskCacheConfig(cacheConfig);
    }

    public static ImagePipelineConfig getConfig(Context context) {
        if (config == null) {
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory
                    .newBuilder(context, new OkHttpClient());

            configureBuilder(builder, context);
            config = builder.build();
        }
        return config;
    }
}
