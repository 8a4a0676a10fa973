/*
 * Provides a single process-wide handler for uncaught exceptions. init saves the current default
 * handler and then installs this one. On a crash, the stack trace goes to App.logException only
 * when ApiUrls.USE_TEST_SERVER is set. handleException always returns false, so the exception then
 * passes to the saved handler and normal crash handling continues.
 */
package com.dralania.qianqian;

import android.content.Context;

import com.dralania.qianqian.api.ApiUrls;

/**
 * App的崩溃处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * CrashHandler实例
     */
    private static CrashHandler instance;
    /**
     * 程序的Context对象
     */
    private Context context;
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 自定义错误处理,测试环境下将异常写入日志文件.
     *
     * @return 始终返回false,交由系统默认处理类处理.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        if (ApiUrls.USE_TEST_SERVER) {
            App.logException(ex);
        }
        return false;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // The handler must be saved before it is replaced, or chaining to it would be lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex)) {
            // With no earlier handler, nothing further is done with the exception.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

}
