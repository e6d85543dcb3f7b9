package app.content.fetch;

import app.util.AppLog;

import lib.net.RequestException;
import lib.net.response.ErrorListener;

/**
 * Implements {@link ErrorListener} to handle errors when requesting Videos.
 */
public class VideosErrorListener implements ErrorListener
{
	public final VideosTask2 task;

	public VideosErrorListener(VideosTask2 task)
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
