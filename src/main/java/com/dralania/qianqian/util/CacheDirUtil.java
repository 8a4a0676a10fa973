/*
 * Chooses a cache directory path: the app's external cache dir when external storage state is
 * MEDIA_MOUNTED, otherwise the internal cache dir. Every returned path ends with the platform file
 * separator, so callers can append a file name directly.
 */
package com.dralania.qianqian.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirUtil {

    public static String getDiskCacheDir(Context context) {
        String cachePath;
        if (isExternalStorageMounted()) {
            cachePath = getExternalCacheDirPath(context);
        } else {
            cachePath = getInternalCacheDirPath(context);
        }
        return cachePath;
    }

    /**
     * Compares the exact state string, so any state other than MEDIA_MOUNTED, including read-only,
     * falls back to internal storage.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getExternalCacheDirPath(Context context) {
        File directory = context.getExternalCacheDir();
        return directory.getAbsolutePath() + File.separator;
    }

    public static String getInternalCacheDirPath(Context context) {
        File cacheDir = context.getCacheDir();
        return cacheDir.getAbsolutePath() + File.separator;
    }
}
