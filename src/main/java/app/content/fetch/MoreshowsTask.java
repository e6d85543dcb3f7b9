package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.network.PageResponse;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Moreshows;

/**
 * Finds and loads the Moreshows from the API or Error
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
public class MoreshowsTask extends WorkerTask<PageResponse<Moreshows>>
{
	/** Reference to parent object. */
	public final ContentLoader2 loader;

	/** Application context, used to access network service. */
	public final Context context;
	
	/** Href used to obtain the server response. */
	public final String moreshowsHref;
	
	/**
	 * Constructor for Moreshows task.
	 */
	public MoreshowsTask(ContentLoader2 loader, AsyncWorker asyncWorker, WorkerListener listener, Context context, String href)
	{
		super(asyncWorker, listener);
		
		this.loader = loader;
		this.context = context;
		this.moreshowsHref = href;
	}
	
	@Override
	public WorkerResult<PageResponse<Moreshows>> doInBackground(Object... params)
	{
		// The request is queued before waiting; its parse callback or error listener counts the
		// worker down and ends the wait. The response must be the JSONArray that
		// MoreshowsParseCallback expects.
		loader.addRequest(ApiRequests.getWithStandardEmbeds(context, moreshowsHref, new MoreshowsParseCallback(this), new MoreshowsErrorListener(this)));
    	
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
