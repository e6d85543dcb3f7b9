package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.network.PageResponse;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Show;

import java.util.List;

/**
 * Finds and loads Shows objects from the API or Error
 * then returns the Object.
 *
 * ------------------------------ TASK MANAGER --------------------------------
 *
 * Command Pattern - WorkerTask
 * This command is executed by the AsyncWorker of the ContentLoader.
 *
 * The WorkerTask implementations add the server request to the ContentLoader,
 * then block until the request is complete.
 *
 */
public class ShowsTask extends WorkerTask<PageResponse<List<Show>>>
{
	/** Reference to parent object. */
	public final ContentLoader loader;

	/** Application context, used to access network service. */
	public final Context context;
	
	/** Href used to obtain the server response. */
	public final String showsHref;

	/**
	 * Constructor for Shows task.
	 */
	public ShowsTask(ContentLoader loader, AsyncWorker asyncWorker, WorkerListener listener, Context context, String href)
	{
		super(asyncWorker, listener);

		this.loader = loader;
		this.context = context;
		this.showsHref = href;
	}
	
	@Override
	public WorkerResult<PageResponse<List<Show>>> doInBackground(Object... params)
	{
		// The request is queued before waiting; ShowsParseCallback or ShowsErrorListener counts
		// the worker down and ends the wait.
		loader.addRequest(ApiRequests.getShows(context, showsHref, new ShowsParseCallback(this), new ShowsErrorListener(this)));
		
		try
		{
			loader.getAsyncWorker().await();
		}
		catch(InterruptedException e)
		{
			// An interrupt ends the wait early; execution falls through to return the result as it
			// stands.
			e.getMessage();
			AppLog.error();
		}

		// Reached after the countdown or an interrupt; after an interrupt the callbacks may not
		// have stored data or an error yet.
		return super.doInBackground(params);
	}
}
