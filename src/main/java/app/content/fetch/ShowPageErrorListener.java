package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Implements {@link Response.ErrorListener} to handle errors when requesting the Show Page.
 */
public class ShowPageErrorListener implements Response.ErrorListener
{
	/** Parent task object. */
	public final ShowPageTask task;

	public ShowPageErrorListener(ShowPageTask task)
	{
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError exception)
	{
		exception.getMessage();
		AppLog.error();

		// Store the error first; countDown wakes the task blocked in await, which returns straight
		// away with what it finds.
		task.loader.getAsyncWorker().setError(exception);
		task.loader.getAsyncWorker().countDown();
	}
}
