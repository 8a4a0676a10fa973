/*
 * Reports a 501 failure carrying the raw body when converting the response throws anything other
 * than a JSON syntax error.
 */
package com.baijiahulian.http;

class ExceptionErrorRunnable implements Runnable {
	
	final ResponseCallback callback;
	final String body;
	
	ExceptionErrorRunnable(final ResponseCallback callback, final String body) {
		this.callback = callback;
		this.body = body;
	}

	@Override
	public void run() {
		if (callback.listener != null) {
           callback.listener.onFailure(new ResponseError(501, "数据解析错误", body), callback.params);
        }
	}

}
