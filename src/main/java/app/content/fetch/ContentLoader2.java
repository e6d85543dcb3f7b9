package app.content.fetch;

import android.content.Context;

import app.network.PageResponse;
import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.Featured;
import com.veltavo.discoverygo.models.api.Moreepisodes;
import com.veltavo.discoverygo.models.api.Moreshows;

/**
 * Worker class, starts the fetching and parsing of API objects as tasks of its AsyncWorker
 * and passes the results to the given listeners.
 */
public class ContentLoader2 extends AsyncPresenter
{
	public String TAG = AppLog.tagFor(ContentLoader2.class);

	public ContentLoader2()
	{
		// Every method below queues its task on the worker returned by getAsyncWorker(), which is
		// handed to the task as well.
		super(1);
	}

	/******************************************************************************************/
	//Featured
	/******************************************************************************************/

	/**
	 * Loads the Featured object from the href and passes it to the listener.
	 */
	public void getFeaturedByHref2(Context context, String featuredHref, WorkerListener<PageResponse<Featured>> listener)
	{
		String.format("getFeaturedByHref(%s)", featuredHref);
		AppLog.resume();
		
		// URL is null
		if(featuredHref == null)
		{
			// A null href is reported to the listener through CallbackUtil and no task is created,
			// so the worker never issues a request without a URL.
			CallbackUtil.sendError("Featured Href is null", listener);
			return;
		}
			
		getAsyncWorker().executeParallel(new FeaturedTask(this, getAsyncWorker(), listener, context, featuredHref));
	}

	/******************************************************************************************/
	//ALL Shows
	/******************************************************************************************/

	/**
	 * Loads the Recent EditorialCollection from the href and passes it to the listener.
	 */
	public void getRecentByHref2(Context context, String recentHref, WorkerListener<PageResponse<EditorialCollection>> listener)
	{
		String.format("getRecentByHref(%s)", recentHref);
		AppLog.resume();

		// URL is null
		if (recentHref == null)
		{
			CallbackUtil.sendError("Recent Href is null", listener);
			return;
		}

		getAsyncWorker().executeParallel(new RecentTask(this, getAsyncWorker(), listener, context, recentHref));
	}

	/**
	 * Same contract as the other loaders: a null href gives an error on the listener, otherwise a
	 * PopularTask is queued in parallel.
	 */
	public void getPopularByHref(Context context, String popularHref, WorkerListener<PageResponse<EditorialCollection>> listener)
	{
		// URL is null
		if (popularHref == null)
		{
			CallbackUtil.sendError("Popular Href is null", listener);
			return;
		}

		getAsyncWorker().executeParallel(new PopularTask(this, getAsyncWorker(), listener, context, popularHref));
	}

	/******************************************************************************************/
	//Moreshows
	/******************************************************************************************/

	/**
	 * Loads the Moreshows object from the href and passes it to the listener.
	 */
	public void getMoreshowsByHref2(Context context, String moreshowsHref, WorkerListener<PageResponse<Moreshows>> listener)
	{
		String.format("getMoreshowsByHref(%s)", moreshowsHref);
		AppLog.resume();
		
		// URL is null
		if(moreshowsHref == null)
		{
			CallbackUtil.sendError("Moreshows Href is null", listener);
			return;
		}
		
		// MoreshowsTask blocks on this loader's worker until its parse callback or error listener
		// counts it down, so both callbacks must reach this same loader.
		getAsyncWorker().executeParallel(new MoreshowsTask(this, getAsyncWorker(), listener, context, moreshowsHref));
	}
	
	/******************************************************************************************/
	//Moreepisodes
	/******************************************************************************************/
	
	/**
	 * Loads the Moreepisodes object from the href and passes it to the listener.
	 */
	public void getMoreepisodesByHref2(Context context, String moreepisodesHref, WorkerListener<PageResponse<Moreepisodes>> listener)
	{
		String.format("getMoreepisodesByHref(%s)", moreepisodesHref);
		AppLog.resume();
		
		// URL is null
		if(moreepisodesHref == null)
		{
			CallbackUtil.sendError("Moreepisodes Href is null", listener);
			return;
		}

		// The listener gets a PageResponse whose next URL comes from the Moreepisodes embed
		// pagination; a zero-length array arrives as an error, not an empty page.
		getAsyncWorker().executeParallel(new MoreepisodesTask(this, getAsyncWorker(), listener, context, moreepisodesHref));
	}

	/******************************************************************************************/
	//Curatedlist
	/******************************************************************************************/

	public void getCuratedlistByHref2(Context context, String href, WorkerListener<PageResponse<Curatedlist>> listener)
	{
		String.format("getCuratedlistByHref(%s)", href);
		AppLog.resume();

		// URL is null
		if (href == null)
		{
			CallbackUtil.sendError("Curatedlist Href is null", listener);
			return;
		}

		getAsyncWorker().executeParallel(new CuratedlistTask(this, getAsyncWorker(), listener, context, href));
	}
}
