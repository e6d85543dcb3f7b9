/*
 * Parses the JSON array for MoreepisodesTask into a PageResponse, stores it or the error on the
 * loader's async worker, then counts down, which releases the task's await().
 */
package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;

import com.veltavo.discoverygo.models.api.Moreepisodes;
import com.veltavo.discoverygo.models.api.parsers.MoreepisodesParser;

import org.json.JSONArray;

/**
 * Implements {@link Response.Listener} to parse the Moreepisodes response.
 */
public class MoreepisodesParseCallback implements Response.Listener<JSONArray>
{
	/** Parent task object. */
	public final MoreepisodesTask task;

	public MoreepisodesParseCallback(MoreepisodesTask task)
	{
		this.task = task;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(JSONArray response)
	{
		try
		{
			// Null or zero-length arrays skip parsing and become errors.
			if (response != null && response.length() != 0)
			{
				MoreepisodesParser parser = new MoreepisodesParser(response);
				Moreepisodes moreepisodes = parser.getMoreepisodes();

				if (moreepisodes != null)
				{
					// Any exception while reading the pagination's next link is caught below and
					// stored as an error.
					task.loader.getAsyncWorker().setData(new PageResponse<Moreepisodes>(moreepisodes, moreepisodes.getEmbedPagination().getNext()));
				}
				else
				{
					throw new Exception("Moreepisodes is null");
				}
			}
			else
			{
				throw new Exception("Moreepisodes response is null or empty");
			}
		}
		catch (Exception e)
		{
			task.loader.getAsyncWorker().setError(e);
		}

		// Outside the try, so the waiting task is released on both paths.
		task.loader.getAsyncWorker().countDown();
	}
}
