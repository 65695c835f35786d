package com.talnora.core.task;

import android.os.AsyncTask;

/**
 * An AsyncTask for one request: the subclass does the request in doInBackground and gets the
 * answer in onPostExecute on the main thread. asyncExcute runs tasks in parallel.
 */
public abstract class EfunRequestAsyncTask extends AsyncTask<String, Integer, String> {

	/**
	 * Plain execute() runs tasks one at a time; the thread pool executor lets them overlap.
	 */
	public AsyncTask<String, Integer, String> asyncExcute(String... params) {
		return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
