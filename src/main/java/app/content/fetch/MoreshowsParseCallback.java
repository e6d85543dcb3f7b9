/*
 * Parses the JSON array for MoreshowsTask into a PageResponse carrying the next-page link, sets it
 * or the error on the loader's async worker, then counts down so the task's await() returns.
 */
package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;

import com.veltavo.discoverygo.models.api.Moreshows;
import com.veltavo.discoverygo.models.api.parsers.MoreshowsParser;

import org.json.JSONArray;

/**
 * Implements {@link Response.Listener} to parse the Moreshows response.
 */
public class MoreshowsParseCallback implements Response.Listener<JSONArray>
{
	/** Parent task object. */
	public final MoreshowsTask task;

	public MoreshowsParseCallback(MoreshowsTask task)
	{
		this.task = task;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(JSONArray response)
	{
		try
		{
			// An empty array (length 0) is an error, not an empty page.
			if (response != null && response.length() != 0)
			{
				MoreshowsParser parser = new MoreshowsParser(response);
				Moreshows moreshows = parser.getMoreshows();

				if (moreshows != null)
				{
					task.loader.getAsyncWorker().setData(new PageResponse<Moreshows>(moreshows, moreshows.getEmbedPagination().getNext()));
				}
				else
				{
					throw new Exception("Moreshows is null");
				}
			}
			else
			{
				throw new Exception("Moreshows response is null or empty");
			}
		}
		catch (Exception e)
		{
			task.loader.getAsyncWorker().setError(e);
		}

		// Reached after success or failure alike, so the task is released after either outcome.
		task.loader.getAsyncWorker().countDown();
	}
}
