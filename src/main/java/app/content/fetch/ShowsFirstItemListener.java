package app.content.fetch;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Show;

import java.util.List;

/**
 * Wraps a WorkerListener object so that it can receive a PageResponse of
 * a list of shows and return only the first item.
 */
public class ShowsFirstItemListener implements WorkerListener<PageResponse<List<Show>>>
{
	/** Parent object. */
	public final ContentLoader loader;
	
	/** Listener object to pass the result to. */
	public final WorkerListener listener;
	
	/**
	 * Constructor, needs to know where to pass the response.
	 */
	public ShowsFirstItemListener(ContentLoader loader, WorkerListener listener)
	{
		this.loader = loader;
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(PageResponse<List<Show>> response)
	{
		try
		{
			// An empty list throws IndexOutOfBoundsException and goes to onError; an exception
			// thrown by the wrapped listener's own onSuccess is also passed to its onError. The
			// next-page URL is dropped.
			listener.onSuccess(response.getResponseData().get(0));
		}
		catch (Exception e)
		{
			listener.onError(e);
		}
	}

	@Override
	public void onCancelled()
	{
		listener.onCancelled();
	}

	@Override
	public void onError(Exception exception)
	{
		listener.onError(exception);
	}
}
