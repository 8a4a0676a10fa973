/*
 * Shared response codes; SUCCESS_CODE is the 0 that ApiResultHandler treats as success.
 */
package com.dralania.qianqian.api;

public class ErrorCode {
    public static int SUCCESS_CODE = 0;
    /**
     * 未登录
     */
    public static int NOT_LOGIN_CODE = 100005;
}
