package com.baijiahulian.http;

/**
 * A failed request: an HTTP or network error, or a reply that could not be parsed.
 */
public class ResponseError {
    public final int code;
    public final String msg;
    public final String body;

    public ResponseError(int code, String msg) {
        this(code, msg, null);
    }

    public ResponseError(int code, String msg, String body) {
        this.code = code;
        this.msg = msg;
        this.body = body;
    }
}
