/*
 * Reports malformed JSON in the body as a 501 failure that carries the raw body text, on the main
 * thread.
 */
package com.baijiahulian.http;

class JsonErrorRunnable implements Runnable {
	
	final ResponseCallback callback;
	final String body;
	
	JsonErrorRunnable(final ResponseCallback callback, final String body) {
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
