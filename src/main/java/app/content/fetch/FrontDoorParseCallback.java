/*
 * Checks a FrontDoor response, keeps it on the task's loader and hands it to the loader's async
 * worker as data or error, then counts the worker down.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;

import com.veltavo.discoverygo.models.api.FrontDoor;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * Implements {@link Response.Listener} to receive a Frontdoor response of a response type {@link FrontDoor} object.
 */
public class FrontDoorParseCallback implements Response.Listener<FrontDoor>
{
	public final FrontDoorLoadTask task;

	public FrontDoorParseCallback(FrontDoorLoadTask task)
	{
		this.task = task;
	}

	@Override
	public void onResponse(FrontDoor frontdoor)
	{
		try
		{
			if (frontdoor == null)
			{
				throw new Exception("FrontDoor response is null");
			}
			
			// A FrontDoor without a NETWORKS link is treated as a failure and is not stored.
			if (frontdoor.getLinksHref(RelEnum.NETWORKS) == null)
			{
				throw new Exception("FrontDoor Networks link is null");
			}
			
			AppLog.reset();
			
			task.loader.mFrontDoor = frontdoor;
			task.loader.getAsyncWorker().setData(task.loader.mFrontDoor);
		}
		catch (Exception e)
		{
			task.loader.getAsyncWorker().setError(e);
		}
		
		// Runs after both success and failure, so the waiting task is released either way.
		task.loader.getAsyncWorker().countDown();
	}
}
