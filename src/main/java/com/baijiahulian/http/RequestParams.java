/*
 * Collects URL, method, headers, string fields and upload files for HttpManager. String fields
 * become a query string through getFullUrl for GET, or a form body for POST. Queuing any file
 * forces POST, both when the file is added and when the method is set later. Fields and files live
 * in ConcurrentHashMaps, so their order is not insertion order. Headers sit in a lazily created
 * map that HttpManager and DownloadTask edit directly.
 */
package com.baijiahulian.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.okhttp.MediaType;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

	public static final MediaType IMAGE_TYPE = MediaType.parse("image/*");
    public static final MediaType AUDIO_TYPE = MediaType.parse("audio/mp3");
    public static final MediaType MARKDOWN_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType JSON_TYPE = MediaType.parse("application/json");
    
	/**
	 * 设置 URL 跟随内容端的重定向， 默认是 true ,
	 */
	public boolean followRedirects = true;

	/** 请求方式 */
	public HttpMethod method = HttpMethod.GET;

	/** 请求地址 */
	private String url = null;

    public Bundle extras = new Bundle();

	private boolean forceHttps = false;
    private boolean gzipEnabled = true;
    /**
     * Null until the first addHeader, so getHeaders can return null.
     */
    private Map<String, String> headers = null;

	/**
	 * 表单参数
	 */
	protected ConcurrentHashMap<String, String> stringParams;
	
	/**
	 * 以 POST 方式请求, multipart（可携带文件的）表单下属性文件参数组
	 */
	protected ConcurrentHashMap<String, FileParam> fileParams;

	/**
	 * Chains to a null URL and POST; HttpManager throws unless a URL is set before the request is
	 * built.
	 */
	public RequestParams() {
		this(null);
	}
	
	/**
	 * Defaults to POST, not the GET that the method field starts with.
	 */
	public RequestParams(String url) {
		this(url, HttpMethod.POST);
	}

	public RequestParams(String url, HttpMethod method) {
        followRedirects = true;

        // Both maps must exist before setMethod, which reads fileParams.
        stringParams = new ConcurrentHashMap<String, String>();
        fileParams = new ConcurrentHashMap<String, FileParam>();

        this.setUrl(url);
        this.setMethod(method);
	}

	/**
	 * 设置请求方式
	 */
	public RequestParams setMethod(HttpMethod method) {
		this.method = method;
		// Once any file is queued, GET is overridden to POST, since only the POST path builds a
		// multipart body.
		if (!fileParams.isEmpty()) {
			this.method = HttpMethod.POST;
		}
        return this;
	}

    public RequestParams setUrl(String newUrl) {
		url = newUrl;
		applyHttps();
        return this;
	}

	/**
	 * Builds a new list on each call, in map iteration order.
	 */
	public List<BasicNameValuePair> toNameValueList() {
		List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : stringParams.entrySet()) {
            BasicNameValuePair pair = new BasicNameValuePair(entry.getKey(), entry.getValue());
            list.add(pair);
        }
		return list;
	}
	
	/**
	 * 设置要上传的文件参数
	 */
	public void putFile(String key, File file, MediaType type) {
        putFile(key, file, null, type);
    }
	
    /**
     * A second file under the same key replaces the first.
     */
    public void putFile(String key, File file, String fileName, MediaType type) {
        if (key != null) {
            fileParams.put(key, new FileParam(file, fileName, type));
            setMethod(HttpMethod.POST);
        }
    }

	/**
	 * 设置请求参数
	 */
	public void putParam(String key, String value) {
        // Null keys or values are skipped silently; ConcurrentHashMap would reject them.
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public ConcurrentHashMap<String, FileParam> getFileParams() {
        return fileParams;
    }

    public void removeHeader(String header) {
    	if (headers != null) {
    		headers.remove(header);
    	}
	}

    /**
     * Names are matched case-sensitively, so Accept-Encoding and accept-encoding would be separate
     * entries.
     */
    public void addHeader(String header, String value) {
    	if (headers == null) {
    		headers = new ConcurrentHashMap<String, String>();
    	}
        headers.put(header, value);
    }

	public boolean hasFiles() {
		return !fileParams.isEmpty();
	}

	/**
	 * Form-encoded in UTF-8, in map order; for example a=1 and b set to "x y" give a=1&b=x+y.
	 */
	public String getEncodedParams() {
		return URLEncodedUtils.format(this.toNameValueList(), "UTF-8");
	}

	public String getFullUrl() {
        // With no params the bare url is returned; a url ending in /p with a=1 becomes /p?a=1.
        return TextUtils.isEmpty(getEncodedParams()) ? url : url + "?" + getEncodedParams();
	}

    public String getUrl() {
        return url;
    }

    public void applyHttps() {
        if (forceHttps && url != null && url.startsWith("http://")) {
            url = "https" + url.substring(4);
        }
    }

	public boolean isGzipEnabled() {
		return gzipEnabled;
	}
	
	public Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	public String toString() {
		return "RequestParams [method=" + method + ", url=" + url + ", urlParams=" + getEncodedParams() + "]";
	}
}
