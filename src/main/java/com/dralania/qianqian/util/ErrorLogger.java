/*
 * Static sink for throwables; PackageUtils routes its package-lookup failures here.
 */
package com.dralania.qianqian.util;

public class ErrorLogger {
    public static void logThrowable(Throwable throwable) {
        // 不做任何处理
    }
}
