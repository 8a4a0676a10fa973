/*
 * Wraps a response body and inflates it as gzip when read. The buffered source is built lazily on
 * the first source() call and reused by every later call.
 */
package com.baijiahulian.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * GzipResponseBody
 */
class GzipResponseBody extends ResponseBody {
	
	private ResponseBody original;
	private BufferedSource bufferedSource;
	
	public GzipResponseBody(ResponseBody original) {
		this.original = original;
	}
	
	@Override
	public long contentLength() {
		// The inflated size is not known in advance, so the length is always reported as unknown.
		return -1;
	}

	@Override
	public MediaType contentType() {
		return original.contentType();
	}

	@Override
	public BufferedSource source() {
		// Cached so that repeated reads share one inflating stream instead of restarting the
		// original body.
		if (bufferedSource == null) {
			//解压
			GzipSource gzipSource = null;
			try {
				gzipSource = new GzipSource(original.source());
			} catch (IOException e) {
				e.printStackTrace();
			}
				bufferedSource = Okio.buffer(gzipSource);
			}
			return bufferedSource;
	    }
	}
