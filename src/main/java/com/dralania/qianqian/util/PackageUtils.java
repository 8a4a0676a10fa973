/*
 * Looks up this app's version name and version code, and whether another package is installed.
 * Each lookup goes through PackageManager.getPackageInfo with no flags.
 */
package com.dralania.qianqian.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static String getVersionName(Context context) {
        // Returns "-1" when the lookup fails; a package whose manifest has no versionName yields
        // null instead.
        String versionName = "-1";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                versionName = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * A package counts as installed when getPackageInfo returns without NameNotFoundException.
     * That exception is passed to ErrorLogger, and the method returns false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logThrowable(e);
        }

        if (info != null) {
            return true;
        }
        return false;
    }


    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays -1 when the lookup fails.
        int versionCode = -1;

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            if (pi != null) {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
