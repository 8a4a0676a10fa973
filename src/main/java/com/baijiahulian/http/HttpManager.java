/*
 * Sends HTTP requests through one shared OkHttpClient. request builds a Request from
 * RequestParams, with headers and then either a POST form body or a GET query string. It enqueues
 * the Request with a ResponseCallback that parses the reply and posts the listener call through
 * mainHandler. download hands the work to a DownloadTask instead, and both return a RequestHandle
 * that can cancel. The client starts with 60-second timeouts.
 */
package com.baijiahulian.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Request.Builder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;

/**
 * Encapsulation of Http Request & Response
 */
public class HttpManager {
	
    /**
     * Bound to the main looper, so every listener call posted by ResponseCallback runs on the UI
     * thread rather than on an OkHttp worker.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
	/**
	 * ResponseCallback parses bodies with it; a null passed to the constructor is replaced by a
	 * new Gson.
	 */
	Gson gson = null;
    private OkHttpClient client = null;
    private Context context = null;

    public HttpManager(Gson gson, Context context) {
    	this.gson = gson;
        this.context = context;
        initClient();
    }
    
    /**
     * building a Request.Builder
     *
     */
    private Builder buildRequest(RequestParams params) {
        // Returns a builder carrying headers only; callers set the URL and method.
        if (params == null) {
            throw new NullPointerException("RequestParams 不能为 NULL");
        }
        if (params.getUrl() == null) {
            throw new NullPointerException("请求 url 不能为 NULL");
        }
        Builder rb = new Builder();
        // Writes into the params' own header map, so the gzip header stays on them for any later
        // request.
        if (params.isGzipEnabled()) {
        	params.addHeader("Accept-Encoding", "gzip");
        }
        // Requests that carry files send no Accept-Encoding header even when gzip is enabled.
        if(params.fileParams != null && !params.fileParams.isEmpty()) {
        	params.removeHeader("Accept-Encoding");
        }
        if (params.getHeaders() != null) {
        	for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
        		rb.addHeader(entry.getKey(), entry.getValue());
        	}
        }
        
        return rb;
    }
    
    /**
     * Flattens to one value per name; Headers.get returns the last value of a repeated name.
     * Returns null, not an empty map, when there are no headers.
     */
    Map<String, String> toMap(Headers headers) {
    	if(headers == null || headers.size() == 0)
    		return null;
    	Map<String, String> map = new HashMap<String, String>();
    	for(String key : headers.names()) {
    		map.put(key, headers.get(key));
    	}
    	return map;
    }
    
    /**
     * With files, builds a multipart form of every string param followed by each file part;
     * otherwise a URL-encoded form of the string params, empty when there are none.
     */
    private RequestBody buildBody(RequestParams params) {
        MultipartBuilder builder;
        FormEncodingBuilder formEncodingb;
        
        RequestBody body;
        if(params.hasFiles()) {
        	
        	builder = new MultipartBuilder();
        	builder.type(MultipartBuilder.FORM);
        	
        	for(BasicNameValuePair pair : params.toNameValueList()) {
            	builder.addFormDataPart(pair.getName(), pair.getValue());
            }
        	
        	for(Map.Entry<String, FileParam> entry : params.getFileParams().entrySet()) {
        		FileParam fileParam = entry.getValue();
        		builder.addFormDataPart(entry.getKey(), fileParam.getFileName(),
						RequestBody.create(fileParam.mediaType, fileParam.file));
        	}
        	body = builder.build();
        	
        } else {
        	
        	formEncodingb = new FormEncodingBuilder();
        	for(BasicNameValuePair pair : params.toNameValueList()) {
            	formEncodingb.add(pair.getName(), pair.getValue());
            }
        	body = formEncodingb.build();
        	
        }
        
        return body;
    }
    
    /**
     * The client must exist before setTimeout, which configures it.
     */
    private void initClient() {
        if (gson == null) {
            gson = new Gson();
        }
        client = new OkHttpClient();
        setTimeout(60);
    }
    
    public RequestHandle download(RequestParams params, ResponseListener listener, File file) {
        DownloadTask task = new DownloadTask(params, listener, file);
        task.execute(client);
        return new RequestHandle(task);
    }
    
    /**
     * request
     *
     */
    public RequestHandle request(final RequestParams params, final ResponseListener listener, Class type) {
    	
    	/*
         *  build request
         */
        Builder rb = buildRequest(params);
        // POST puts the params in the body and uses the bare URL; any other method puts them in
        // the query string and sends the builder's default GET.
        if (params.method == HttpMethod.POST) {
            rb.url(params.getUrl());
            rb.post(buildBody(params));
        } else {
            rb.url(params.getFullUrl());
        }
        Request request = rb.build();
        
        /*
         * request
         */
        Call call = client.newCall(request);
        // The callback runs on an OkHttp thread and posts the listener call back through
        // mainHandler.
        call.enqueue(new ResponseCallback(this, type, listener, params));
        return new RequestHandle(call);
    }
    
    public RequestHandle send(RequestParams params, ResponseListener listener, Class type) {
        return request(params, listener, type);
    }

    public RequestHandle addRequest(RequestParams params, ResponseListener listener, Class type) {
        return request(params, listener, type);
    }

    /**
     * Chosen when a File is passed: downloads to it instead of parsing a result.
     */
    public RequestHandle send(RequestParams params, ResponseListener listener, File file) {
        return download(params, listener, file);
    }

    /**
     * set timeout
     *
     */
    public void setTimeout(int timeoutSecond) {
    	client.setConnectTimeout(timeoutSecond, TimeUnit.SECONDS);
        client.setWriteTimeout(timeoutSecond, TimeUnit.SECONDS);
        client.setReadTimeout(timeoutSecond, TimeUnit.SECONDS);
    }

}
