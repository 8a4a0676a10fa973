/*
 * Reports a non-2xx response to the listener on the main thread, using the response's status code
 * and message as the error.
 */
package com.baijiahulian.http;

import com.squareup.okhttp.Response;

class HttpErrorRunnable implements Runnable {
	
	final ResponseCallback callback;
	final Response response;
	
	HttpErrorRunnable(final ResponseCallback callback, final Response response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		if (callback.listener != null) {
            callback.listener.onFailure(new ResponseError(response.code(), response.message()), callback.params);
        }
	}

}
