/*
 * Turns a Video array page from VideosTask2 into a PageResponse holding a List, gives it or the
 * error to the loader's async worker, then counts down to release the task.
 */
package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;

import com.veltavo.discoverygo.models.api.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements {@link Response.Listener} to receive any response of a response type {@link Video} object.
 */
public class VideosParseCallback implements Response.Listener<PageResponse<Video[]>>
{
	/** Parent task object. */
	public final VideosTask2 task;

	public VideosParseCallback(VideosTask2 task)
	{
		this.task = task;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(PageResponse<Video[]> pageResponse)
	{
		try
		{
			// A null page, null data or a zero-length array all throw and end up as the worker's
			// error.
			if (pageResponse != null && pageResponse.getResponseData() != null && pageResponse.getResponseData().length != 0)
			{
				ArrayList<Video> videos = new ArrayList<Video>(Arrays.asList(pageResponse.getResponseData()));

				task.loader.getAsyncWorker().setData(new PageResponse<List<Video>>(videos, pageResponse.getNextUrl()));
			}
			else
			{
				throw new Exception("Videos response is null or empty");
			}
		}
		catch (Exception e)
		{
			task.loader.getAsyncWorker().setError(e);
		}

		// Outside the try, so the task's await() returns after both outcomes.
		task.loader.getAsyncWorker().countDown();
	}
}
