/*
 * Turns a Show array page from ShowsTask into a PageResponse holding a List, gives it or the error
 * to the loader's async worker, then counts down.
 */
package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;

import com.veltavo.discoverygo.models.api.Show;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements {@link Response.Listener} to receive any response of a response type {@link Show} object.
 */
public class ShowsParseCallback implements Response.Listener<PageResponse<Show[]>>
{
	/** Parent task object. */
	public final ShowsTask task;

	public ShowsParseCallback(ShowsTask task)
	{
		this.task = task;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(PageResponse<Show[]> pageResponse)
	{
		try
		{
			// A null page, null data and zero-length data all become errors.
			if (pageResponse != null && pageResponse.getResponseData() != null && pageResponse.getResponseData().length != 0)
			{
				// Copying Arrays.asList into an ArrayList gives a resizable list; three shows
				// yield a three-item list with the next URL carried over unchanged.
				ArrayList<Show> shows = new ArrayList<Show>(Arrays.asList(pageResponse.getResponseData()));

				task.loader.getAsyncWorker().setData(new PageResponse<List<Show>>(shows, pageResponse.getNextUrl()));
			}
			else
			{
				throw new Exception("Shows response is null or empty");
			}
		}
		catch (Exception e)
		{
			task.loader.getAsyncWorker().setError(e);
		}

		task.loader.getAsyncWorker().countDown();
	}
}
