/*
 * Reports a failed VideosTask2 request as the loader's worker error and counts down, so
 * VideosTask2.doInBackground returns from await() instead of waiting on.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Implements {@link Response.ErrorListener} to handle errors when requesting Videos.
 */
public class VideosErrorListener implements Response.ErrorListener
{
	public final VideosTask2 task;

	public VideosErrorListener(VideosTask2 task)
	{
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError exception)
	{
		exception.getMessage();
		AppLog.error();

		// The error is recorded before the count-down releases the task.
		task.loader.getAsyncWorker().setError(exception);
		task.loader.getAsyncWorker().countDown();
	}
}
