package app.content.fetch;

import app.util.AppLog;

import lib.net.RequestException;
import lib.net.response.ErrorListener;

/**
 * Implements {@link ErrorListener} to handle errors when requesting the FrontDoor.
 */
public class FrontDoorErrorListener implements ErrorListener
{
	/** Parent task object. */
	public final FrontDoorLoadTask task;

	public FrontDoorErrorListener(FrontDoorLoadTask task)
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
