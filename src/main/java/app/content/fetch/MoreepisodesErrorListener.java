package app.content.fetch;

import app.util.AppLog;

import lib.net.RequestException;
import lib.net.response.ErrorListener;

/**
 * Implements {@link ErrorListener} to handle errors when requesting the Moreepisodes.
 */
public class MoreepisodesErrorListener implements ErrorListener
{
	/** Parent task object. */
	public final MoreepisodesTask task;

	public MoreepisodesErrorListener(MoreepisodesTask task)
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
