/*
 * Builds RequestParams for API calls, attaching version, os, uuid and a millisecond timestamp from
 * App. createRequest stops there. createSignedRequest also adds a token header and a signature
 * header. The signature is an MD5 over the token, a slash-free path cut from the url, the
 * timestamp and a fixed string. One timestamp value feeds both the parameter and the signature, so
 * the two always agree within a request.
 */
package com.dralania.qianqian.util;

import com.baijiahulian.http.HttpMethod;
import com.baijiahulian.http.RequestParams;
import com.dralania.qianqian.App;

import java.security.MessageDigest;

/**
 * API请求工具
 */
public class ApiRequestUtil {

    public static RequestParams createRequest(String url, HttpMethod method) {
        Long timestamp = System.currentTimeMillis();

        RequestParams req = new RequestParams(url, method);
        req.putParam("version", App.getInstance().sysInfo);
        req.putParam("os", App.getInstance().osVersion);
        req.putParam("uuid", App.getInstance().deviceUuid);
        req.putParam("timestamp", timestamp.toString());

        return req;
    }

    /**
     * Takes everything after the last "com" in the url and strips all slashes. A url ending
     * "com/class/list" yields "classlist". With no "com", the index is -1+3=2, so the first two
     * characters are dropped.
     */
    private static String extractApiPath(String url) {
        int startIdx = url.lastIndexOf("com") + 3;
        String path = url.substring(startIdx);
        path = path.replaceAll("/", "");
        return path;
    }

    public static RequestParams createSignedRequest(String url, HttpMethod method) {
        Long timestamp = System.currentTimeMillis();
        String token = App.getInstance().getAuthToken();
        RequestParams req = new RequestParams(url, method);
        String version = App.getInstance().sysInfo;
        req.putParam("version", version);
        req.putParam("os", App.getInstance().osVersion);
        req.putParam("uuid", App.getInstance().deviceUuid);
        req.putParam("timestamp", timestamp.toString());

        // The token, path, timestamp and constant are concatenated without separators in this
        // order. Changing the order or any part changes the hash.
        String str = token + extractApiPath(url) + timestamp + "SIGNATURE_SECRET_PLACEHOLDER";
        // Header value takes the form "<32 hex chars>;timestamp=<ms>;version=<version>". It reuses
        // the same timestamp and version sent as parameters.
        String sign = md5(str) + ";timestamp=" + timestamp + ";version=" + version;
        // add signature
        req.addHeader("QIANQIAN-TOKEN", token);
        req.addHeader("QSIGNATURE", sign);

        return req;
    }

    /**
     * Returns lowercase hex of the MD5 digest of the UTF-8 bytes, always 32 characters when it
     * succeeds. Any exception is swallowed and yields an empty string.
     */
    private static String md5(String input) {
        String reStr = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(input.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // High nibble then low nibble per byte: byte 0xA5 gives "a" then "5". The mask
                // keeps sign extension of negative bytes out of the result.
                sb.append(Integer.toHexString(((0xF0) & b) >> 4));
                sb.append(Integer.toHexString(0x0F & b));
            }
            reStr = sb.toString();
        } catch (Exception ignored) {
        }
        return reStr;
    }
}
