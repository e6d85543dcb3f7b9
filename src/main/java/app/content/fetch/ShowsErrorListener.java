package app.content.fetch;

import app.util.AppLog;

import lib.net.RequestException;
import lib.net.response.ErrorListener;

/**
 * Implements {@link ErrorListener} to handle errors when requesting Shows.
 */
public class ShowsErrorListener implements ErrorListener
{
	public final ShowsTask task;

	public ShowsErrorListener(ShowsTask task)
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
