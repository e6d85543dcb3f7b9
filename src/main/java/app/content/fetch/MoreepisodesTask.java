package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.network.PageResponse;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Moreepisodes;

/**
 * Finds and loads the Moreepisodes from the API or Error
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
public class MoreepisodesTask extends WorkerTask<PageResponse<Moreepisodes>>
{
	/** Reference to parent object. */
	public final ContentLoader2 loader;

	/** Application context, used to access network service. */
	public final Context context;
	
	/** Href used to obtain the server response. */
	public final String moreepisodesHref;
	
	/**
	 * Constructor for Moreepisodes task.
	 */
	public MoreepisodesTask(ContentLoader2 loader, AsyncWorker asyncWorker, WorkerListener listener, Context context, String href)
	{
		super(asyncWorker, listener);
		
		this.loader = loader;
		this.context = context;
		this.moreepisodesHref = href;
	}
	
	@Override
	public WorkerResult<PageResponse<Moreepisodes>> doInBackground(Object... params)
	{
		// The request is queued before waiting; its parse callback or error listener counts the
		// worker down and ends the wait. getJsonWithEmbedPaging matches the JSONArray that
		// MoreepisodesParseCallback expects.
		loader.addRequest(ApiRequests.getJsonWithEmbedPaging(context, moreepisodesHref, new MoreepisodesParseCallback(this), new MoreepisodesErrorListener(this)));
    	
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
