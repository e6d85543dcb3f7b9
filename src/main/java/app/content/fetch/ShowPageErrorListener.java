package app.content.fetch;

import app.util.AppLog;

import lib.net.RequestException;
import lib.net.response.ErrorListener;

/**
 * Implements {@link ErrorListener} to handle errors when requesting the Show Page.
 */
public class ShowPageErrorListener implements ErrorListener
{
	/** Parent task object. */
	public final ShowPageTask task;

	public ShowPageErrorListener(ShowPageTask task)
	{
		this.task = task;
	}

	@Override
	public void onError(RequestException exception)
	{
		exception.getMessage();
		AppLog.error();

		task.loader.getAsyncWorker().setError(exception);
		task.loader.getAsyncWorker().countDown();
	}
}
