package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.network.PageResponse;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Video;

import java.util.List;

/**
 * Finds and loads the Videos from the API or Error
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
public class VideosTask2 extends WorkerTask<PageResponse<List<Video>>>
{
	/** Reference to parent object. */
	public final ContentLoader loader;

	/** Application context, used to access network service. */
	public final Context context;
	
	/** Href used to obtain the server response. */
	public final String videosHref;
	
	public VideosTask2(ContentLoader loader, AsyncWorker asyncWorker, WorkerListener listener, Context context, String href)
	{
		super(asyncWorker, listener);

		this.loader = loader;
		this.context = context;
		this.videosHref = href;
	}
	
	@Override
	public WorkerResult<PageResponse<List<Video>>> doInBackground(Object... params)
	{
		// The request is queued before waiting; VideosParseCallback or VideosErrorListener counts
		// the worker down and ends the wait.
		loader.addRequest(ApiRequests.getVideos(context, videosHref, new VideosParseCallback(this), new VideosErrorListener(this)));
		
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
