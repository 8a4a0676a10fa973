/*
 * Receives the outcome of a call enqueued by HttpManager.request on an OkHttp thread and reads the
 * body there. It then posts at most one listener call to HttpManager.mainHandler. Transport
 * failures, non-2xx codes and parse failures each map to an error runnable. A CacheKey type yields
 * the raw body, a null type yields headers only, and any other type is parsed with the manager's
 * Gson into a CacheItem.
 */
package com.baijiahulian.http;

import com.baijiahulian.cache.CacheItem;
import com.baijiahulian.cache.CacheKey;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

class ResponseCallback implements Callback{
	final HttpManager manager;
	final Class type;
	final ResponseListener listener;
	final RequestParams params;
	
	ResponseCallback(final HttpManager manager, final Class type, final ResponseListener listener, final RequestParams params) {
		this.manager = manager;
		this.type = type;
		this.listener = listener;
		this.params = params;
	}
    
    @Override
    public void onFailure(Request request, IOException e) {
        e.printStackTrace();
        HttpManager.mainHandler.post(new NetworkErrorRunnable(this));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // isSuccessful covers codes 200 to 299; for other codes the body is never read.
        if (!response.isSuccessful()) {
        	HttpManager.mainHandler.post(new HttpErrorRunnable(this, response));
            return;
        }

        String responseBody = null;
        // Bodies marked gzip are inflated through GzipResponseBody before being read as text.
        if("gzip".equalsIgnoreCase(response.header("Content-Encoding", null))) {
            responseBody = new GzipResponseBody(response.body()).string();
        } else {
            responseBody = response.body().string();
        }
        
        final Map<String, String> headers = manager.toMap(response.headers());
        
        // Compared by identity, so only CacheKey itself gets the raw text; its subclasses would go
        // through Gson.
        if (type == CacheKey.class) {
            if (listener != null) {
                CacheKey result = new CacheKey(responseBody);
                HttpManager.mainHandler.post(new RawResultRunnable(this, result, headers));
            }
        } else {
            try {
                if (type == null) {
                    if (listener != null) {
                    	HttpManager.mainHandler.post(new EmptyResultRunnable(this, headers));
                    }
                } else {
                    if (listener != null) {
                        // A type that is not a CacheItem makes this cast throw, and the generic
                        // catch reports it.
                        CacheItem result = (CacheItem) manager.gson.fromJson(responseBody, type);
                        HttpManager.mainHandler.post(new ParsedResultRunnable(this, result, headers));
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                HttpManager.mainHandler.post(new JsonErrorRunnable(this, responseBody));
            } catch (Exception e) {
                e.printStackTrace();
                HttpManager.mainHandler.post(new ExceptionErrorRunnable(this, responseBody));
            }
        }
    }

	

}
