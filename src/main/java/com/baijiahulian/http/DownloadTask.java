/*
 * Downloads one URL to a file on a background thread and reports the outcome to a
 * ResponseListener. doInBackground sends a GET synchronously on the first client passed to
 * execute. It copies the body to the file in 4096-byte chunks and posts progress when the listener
 * is a ProgressListener. Failures go into the error field, which onPostExecute reads to choose
 * onSuccess or onFailure.
 */
package com.baijiahulian.http;

import android.os.AsyncTask;
import android.os.Handler;

import com.baijiahulian.commonutils.image.StreamUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Request.Builder;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

class DownloadTask extends AsyncTask<OkHttpClient, Void, Boolean> {

    /**
     * Created without a looper argument, so it binds to the looper of the thread that first loads
     * this class, and progress callbacks run there.
     */
    private static final Handler mainHandler = new Handler();

    private RequestParams params;
    private File file;
    private ResponseListener listener;
    private Call call;
    /**
     * Written only in doInBackground, before a failing return or on cancellation, and read later
     * in onDownloadResult.
     */
    private ResponseError error;

    public DownloadTask(RequestParams params, ResponseListener listener, File file) {
        this.params = params;
        this.file = file;
        this.listener = listener;
    }

    /**
     * Nothing is posted unless the listener is a ProgressListener, which ProgressRunnable relies
     * on when it casts.
     */
    private void publishProgress(final ResponseListener listener, final long done, final long total) {
        if (listener != null && listener instanceof ProgressListener) {
        	//report progress
            mainHandler.post(new ProgressRunnable(this, listener, done, total));
        }
    }

    @Override
    protected Boolean doInBackground(OkHttpClient... clients) {
    	
    	/*
    	 *  build request
    	 */
    	if (params == null) {
            throw new NullPointerException("RequestParams 不能为 NULL");
        }
        if (params.getUrl() == null) {
            throw new NullPointerException("请求 url 不能为 NULL");
        }
        Builder rb = new Builder();
        // Drops any Accept-Encoding header the shared params carry, such as the gzip one
        // HttpManager.buildRequest adds.
        params.removeHeader("Accept-Encoding");
        if (params.getHeaders() != null) {
        	for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
        		rb.addHeader(entry.getKey(), entry.getValue());
        	}
        }
        // Always a GET: params.method is ignored and the string params go into the query string.
        rb.url(params.getFullUrl());
        Request request = rb.build();
        
        /*
         * request
         */
        call = clients[0].newCall(request);
        
        /*
         * Response
         */
        Response response;
        try {
			response = call.execute();
			
		} catch (IOException e1) {
			e1.printStackTrace();
            // Any I/O failure of the call itself is reported as code 404.
            error = new ResponseError(404, "发起请求失败");
            return false;
		}
        // Only exactly 200 counts as success; on any other code the body is closed to release the
        // connection.
        if(response.code() != 200) {
        	error = new ResponseError(response.code(), "网络异常");
            StreamUtils.close(response.body());
            return false;
        }
        
        /*
         * file download
         */
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        long total = 0, current = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            total = response.body().contentLength();

            fos = new FileOutputStream(file);
            publishProgress(listener, current, total);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                current += len;
                publishProgress(listener, current, total);
                // Checked after each chunk is written; setting error also makes a download of
                // unknown length count as failed.
                if(isCancelled()) {
                	error = new ResponseError(0, "数据读写失败");
                	break;
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();
            error = new ResponseError(404, "数据读写失败");
            return false;
        } finally {
            StreamUtils.close(fos);
            StreamUtils.close(is);
        }
        // Success when the bytes written equal the reported length, or, for an unknown length of
        // -1, when the whole body was read.
        return total == current || (total == -1 && error == null);
    }

    /**
     * Cancelling the call first makes a blocked read fail; cancel(true) then marks the task
     * cancelled and interrupts its thread.
     */
    protected void cancelDownload() {
    	if(call != null) {
    		call.cancel();
    	}
        cancel(true);
    }

    /**
     * Runs on the thread onPostExecute uses; success passes a null result and null headers.
     */
    protected void onDownloadResult(Boolean result) {
        if (listener != null) {
            if (result) {
                listener.onSuccess(null, null, params);
            } else {
                listener.onFailure(error, params);
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDownloadResult(result);
    }

}
