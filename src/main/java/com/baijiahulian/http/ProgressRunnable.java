/*
 * Carries one progress report from DownloadTask to the handler's thread and casts the listener,
 * which publishProgress has already checked is a ProgressListener.
 */
package com.baijiahulian.http;

class ProgressRunnable implements Runnable {
	
	final DownloadTask task;
	final ResponseListener listener;
	final long done;
	final long total;
	
	ProgressRunnable(final DownloadTask task, final ResponseListener listener, final long done, final long total) {
		this.task = task;
		this.listener = listener;
		this.done = done;
		this.total = total;
	}

	@Override
	public void run() {
    	((ProgressListener) listener).onProgress(done, total);
	}

}
