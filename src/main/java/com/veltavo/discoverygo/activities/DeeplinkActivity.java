/*
 * Turns an incoming deep-link URI into navigation. onCreate reads the URI from the intent extras,
 * and onPostCreate checks it and calls processDeeplinkUri. That method splits the path after the
 * configured prefix into key/value pairs and routes on the first key it recognizes. Show, genre,
 * curated-list and login links open another page directly. Episode and live links instead show a
 * loader and start an asynchronous fetch through the shared VideoRepository, whose pending
 * requests are cancelled in onDestroy; onRetry reruns the whole routing after an error view.
 */
package com.veltavo.discoverygo.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.main.core.activity.BaseActivity;
import app.activity.listeners.LiveStreamFetchCallback;
import app.activity.listeners.VideoFetchCallback;
import app.analytics.tracking.AnalyticsTracker;
import app.auth.AppPrefs;
import app.content.fetch.AffiliateManager;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.VideoRepository;
import app.util.AppLog;
import model.types.DeviceType;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

import java.util.HashMap;
import java.util.Map;

public class DeeplinkActivity extends BaseActivity
{
	/**
	 * Extras key under which the launching intent stores the deep-link Uri as a Parcelable;
	 * onCreate reads it back from here.
	 */
	public static final String BUNDLE_DEEPLINK_URI = "deeplink_uri";

	/**
	 * Path-segment names matched by processDeeplinkUri; each is the key half of a key/value
	 * segment pair, such as shows/<slug>.
	 */
	public final String DEEPLINK_SHOWS_KEY = "shows";
	public final String DEEPLINK_EPISODES_KEY = "episodes";
	public final String DEEPLINK_SEASONS_KEY = "seasons";
	public final String DEEPLINK_BROWSE_KEY = "browse";
	public final String DEEPLINK_GENRES_KEY = "genres";
	public final String DEEPLINK_CURATEDLISTS_KEY = "curatedlists";
	public final String DEEPLINK_LIVE_KEY = "live";
	public final String DEEPLINK_LOGIN_KEY = "login";

	public static final String      TAG             = AppLog.getTag(DeeplinkActivity.class);
	/**
	 * Stays null until onCreate finds it in the extras, and validateBundles rejects the launch
	 * while it is still null.
	 */
	public Uri                      mDeeplinkUri;
	/**
	 * One repository serves both the episode and the live-stream lookups, so onDestroy can cancel
	 * whatever either still has pending.
	 */
	public VideoRepository mVideoTask      = new VideoRepository();

	//=========================================================

	public static void redirectToHome(DeeplinkActivity activity)
	{
		activity.gotoHomeAndFinish();
	}

	/**
	 * Fallback for unknown or unparsable links: it opens the home page and then closes this
	 * activity so it is not left behind it.
	 */
	public final void gotoHomeAndFinish()
	{
		AppLog.debug();

		gotoHomePage();

		finish();
	}

	/**
	 * Routes a shows link. A slug without "?sort=" opens that show's page, but only when the front
	 * door has a SHOW_WITH_ID template; the href built from the template only serves as that
	 * check, since gotoShowPage receives the raw slug. A slug carrying "?sort=" opens the
	 * all-shows list instead, and an empty slug or a missing template falls back to home tab 1.
	 * The activity is finished in every case.
	 */
	public final void gotoDeeplinkShowsPage2(String slug, String extraFilter)
	{

		String.format("gotoDeeplinkShowsPage(%s, %s)", slug, extraFilter);
		AppLog.debug();

		String showsHref = null;
		String sortValue = null;

		if(!TextUtils.isEmpty(slug) && TextUtils.indexOf(slug,"?sort=") < 0)
		{
			FrontDoorManager frontDoorManager = FrontDoorManager.getInstance();
			String showsWithSlugTemplate = frontDoorManager.getLinkTemplate(RelEnum.SHOW_WITH_ID);

			if(showsWithSlugTemplate != null)
			{
				showsHref = showsWithSlugTemplate.replace("{showId}",slug);
			}
		}
		else if(!TextUtils.isEmpty(slug) &&  TextUtils.indexOf(slug,"?sort=") >= 0)
		{
			// Example: slug "?sort=airDate" gives index 0, plus 6 is 6, so sortValue is "airDate"
			// and the all-shows page opens at position 1.
			int slugIndex = TextUtils.indexOf(slug,"?sort=");
			slugIndex += 6; //add the length of "?sort=" so that we have the value after the query key.
			sortValue = TextUtils.substring(slug,slugIndex,slug.length());
		}

		if(showsHref != null)
		{
			this.gotoShowPage(null,slug,extraFilter,null);
		}
		else if(sortValue != null)
		{
			switch(sortValue)
			{
				case "name" :
					this.gotoHomeAllShowsPage(0);
					break;

				case "airDate" :
					this.gotoHomeAllShowsPage(1);
					break;

				default : //the sort value is unknown
					this.gotoHomeAllShowsPage(0);
					break;
			}
		}
		else //the slug is empty or no show link template exists
		{
			this.gotoHomePage(1);
		}

		finish();
	}

	/**
	 * Routes genre and browse links. With a slug and a GENRE_WITH_ID template, the genre's shows
	 * page opens from the filled-in href; otherwise phones get the genre list and other device
	 * forms get home tab 2. The activity is finished in every case.
	 */
	public final void gotoDeeplinkGenresPage2(String slug)
	{


		String.format("gotoDeeplinkGenresPage(%s)", slug);
		AppLog.debug();

		String genreHref = null;


		if(!TextUtils.isEmpty(slug))
		{
			FrontDoorManager frontDoorManager = FrontDoorManager.getInstance();
			String genresWithSlugTemplate = frontDoorManager.getLinkTemplate(RelEnum.GENRE_WITH_ID);

			if(genresWithSlugTemplate != null)
			{
				genreHref = genresWithSlugTemplate.replace("{genreId}",slug);
			}
		}

		if(genreHref != null)
		{
			this.gotoGenreShowsPage(genreHref);
		}
		else if (getDeviceForm() == DeviceType.Phone)
		{
			gotoGenresPage();
		}
		else
		{
			gotoHomePage(2);
		}

		finish();
	}

	//=========================================================
	//  Overrides
	//=========================================================
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set content view
		setContentView(R.layout.activity_deeplink);

		// Get references from bundle
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			mDeeplinkUri = extras.getParcelable(BUNDLE_DEEPLINK_URI);
		}

		// Marks the activity as deep-linked before any routing happens in onPostCreate.
		setIsDeeplinked(true);
	}

	@Override
	public void onDestroy()
	{
		AppLog.debug();

		// Drops any episode or live-stream fetch that processDeeplinkUri started and that is still
		// pending.
		mVideoTask.cancelRequests();

		super.onDestroy();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		// Process bundles and finish if invalid
		if(!validateBundles())
		{
			// validateBundles has already shown the error view, so the activity closes without
			// routing.
			finish();
			return;
		}

		processDeeplinkUri();
	}

	@Override
	public void onRetry()
	{
		// Restores the content view that the error view replaced, then routes the same stored URI
		// again from scratch.
		showContentView();
		processDeeplinkUri();
	}

	@Override
	public boolean validateBundles()
	{
		AppLog.debug();

		if(mDeeplinkUri == null)
		{
			showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Deep Link bundle is null or empty");
			return false;
		}

		return true;
	}

	//=========================================================
	// Helpers
	//=========================================================
	public final void processDeeplinkUri()
	{
		String.format("processDeeplinkUri - %s", mDeeplinkUri.toString());
		AppLog.verbose();

		// Every processed link is tracked, including retries and links that end on the home
		// fallback.
		AnalyticsTracker.trackDeeplink(this, mDeeplinkUri);

		Map<String, String> params = new HashMap<>();

		try
		{
			String uri = mDeeplinkUri.toString();
			// URIs that start with this generated prefix are rebuilt below into a scheme, host and
			// prefix form. The text after the last "//", kept with its leading slash, becomes the
			// path that follows the prefix.
			String pathPrefix = getString(R.string.deeplink_appboy_pathPrefix_generated);

			if(uri.startsWith(pathPrefix))
			{
				String tmpUri = uri.substring(uri.lastIndexOf("//") + 1, uri.length()); // +1 for index
				uri = String.format("%s://%s/%s%s", getString(R.string.deeplink_appboy_code_generated), "api.media.example/", pathPrefix, tmpUri);
			}

			String domain = AppPrefs.getFrontdoorDomain(this);
			// The trailing slash is appended only after the rebuild above, so that the cut below
			// starts right at the first key.
			pathPrefix += "/";

			int domainIndex = uri.indexOf(domain);
			int pathPrefixIndex = uri.indexOf(pathPrefix);

			// The prefix must appear after the first occurrence of the front-door domain. If the
			// domain is absent, domainIndex is -1 and any prefix that is found qualifies, while a
			// missing prefix (-1) never does.
			if(pathPrefixIndex > domainIndex)
			{
				String sansPathPrefix = uri.substring(pathPrefixIndex + (pathPrefix).length(), uri.length());
				// Segments are read as alternating key/value pairs. Example: remainder
				// "shows/abc/seasons/2" splits to [shows, abc, seasons, 2] and yields shows=abc
				// and seasons=2. Empty segments, as from a double slash, are skipped rather than
				// taken as keys. A last key with no value is stored with null, and a repeated key
				// keeps its later value.
				String[] sansPathPrefixSplit = sansPathPrefix.split("/");

				if(sansPathPrefixSplit.length > 0)
				{
					for(int i = 0; i < sansPathPrefixSplit.length; i++)
					{
						String key = sansPathPrefixSplit[i].trim();
						if(!key.isEmpty())
						{
							String val = null;
							int nextIndex = i + 1;

							if(nextIndex < sansPathPrefixSplit.length)
							{
								val = sansPathPrefixSplit[nextIndex].trim();
								// Consumes the value, so the loop's own increment lands on the
								// next key.
								i = nextIndex;
							}

							params.put(key, val);
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			// Any parsing failure discards the partly filled pairs, so routing falls through to
			// the home fallback.
			params.clear();
		}

		// Branch order sets priority: a link carrying several known keys is routed by the first
		// branch that matches, so shows wins over episodes, episodes over genres, and so on.
		if(params.containsKey(DEEPLINK_SHOWS_KEY) && params.containsKey(DEEPLINK_SEASONS_KEY))
		{
			String slug = params.get(DEEPLINK_SHOWS_KEY);
			String extraFilter = params.get(DEEPLINK_SEASONS_KEY);
			gotoDeeplinkShowsPage2(slug, extraFilter);
		}
		else if(params.containsKey(DEEPLINK_SHOWS_KEY))
		{
			String slug = params.get(DEEPLINK_SHOWS_KEY);
			gotoDeeplinkShowsPage2(slug, null);
		}
		else if(params.containsKey(DEEPLINK_EPISODES_KEY))
		{
			String episodeId = params.get(DEEPLINK_EPISODES_KEY);

			String.format("gotoDeeplinkVideoPage(%s)", episodeId);
			AppLog.debug();


			String videoHref   = null;

			if(!TextUtils.isEmpty(episodeId))
			{
				FrontDoorManager frontDoorManager = FrontDoorManager.getInstance();
				String        videoWithIdTemplate = frontDoorManager.getLinkTemplate(RelEnum.VIDEO_WITH_ID);

				if(videoWithIdTemplate != null)
				{
					videoHref = videoWithIdTemplate.replace("{videoId}", episodeId);
				}
			}

			if(videoHref != null)
			{
				// The activity stays open with a loader while the video is fetched;
				// VideoFetchCallback receives the result.
				showLoaderView();
				mVideoTask.getSingleVideoByHref2(this, videoHref, new VideoFetchCallback(this));
			}
			else
			{
				showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Invalid Video");
			}
		}
		else if (params.containsKey(DEEPLINK_GENRES_KEY))
		{
			String slug = params.get(DEEPLINK_GENRES_KEY);
			gotoDeeplinkGenresPage2(slug);
		}
		else if (params.containsKey(DEEPLINK_BROWSE_KEY))
		{
			String slug = params.get(DEEPLINK_BROWSE_KEY);
			// Browse links are handled exactly like genre links.
			gotoDeeplinkGenresPage2(slug);
		}
		else if(params.containsKey(DEEPLINK_CURATEDLISTS_KEY))
		{
			String curatedListId = params.get(DEEPLINK_CURATEDLISTS_KEY);

			String.format("gotoDeeplinkCuratedlistsPage(%s)", curatedListId);
			AppLog.debug();

			String curatedListHref   = null;

			if(!TextUtils.isEmpty(curatedListId))
			{
				FrontDoorManager frontDoorManager = FrontDoorManager.getInstance();
				String        curatedListWithIdTemplate = frontDoorManager.getLinkTemplate(RelEnum.CURATEDLIST_WITH_ID);

				if(curatedListWithIdTemplate != null)
				{
					curatedListHref = curatedListWithIdTemplate.replace("{curatedlistId}", curatedListId);
				}
			}

			if(curatedListHref != null)
			{
				// Curated lists need no fetch here, unlike the episode and live branches, so the
				// activity closes right away.
				gotoCuratedlistPage(curatedListHref);
				finish();
			}
			else
			{
				showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Invalid Curated List");
			}
		}
		else if(params.containsKey(DEEPLINK_LIVE_KEY))
		{
			String videoId = params.get(DEEPLINK_LIVE_KEY);

			String.format("gotoDeeplinkLiveStreamPage(%s)", videoId);
			AppLog.debug();

			String liveHref   = null;

			if(!TextUtils.isEmpty(videoId))
			{
				FrontDoorManager frontDoorManager = FrontDoorManager.getInstance();
				String        liveWithIdTemplate = frontDoorManager.getLinkTemplate(RelEnum.LIVESTREAM_WITH_ID);

				if(liveWithIdTemplate != null)
				{
					liveHref = liveWithIdTemplate.replace("{liveStreamId}", videoId);
				}
			}

			if(liveHref != null)
			{
				showLoaderView();
				// Same asynchronous pattern as episodes, but with the live-stream template and
				// LiveStreamFetchCallback.
				mVideoTask.getSingleLiveStreamByHref2(this, liveHref, new LiveStreamFetchCallback(this));
			}
			else
			{
				showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Invalid LiveStream");
			}
		}
		else if(params.containsKey(DEEPLINK_LOGIN_KEY))
		{
			// A login link only leads to sign-in when no affiliate is signed in; otherwise it just
			// opens home.
			boolean      isSignedIn   = (AffiliateManager.getInstance().getSignedInAffiliate(this) != null);

			if(!isSignedIn)
			{
				AppLog.info();

				// Go home, then the sign-in page
				gotoHomePage();

				// Sign-in is opened after home, so it sits on top of the home page.
				gotoSignInPage();

				finish();
			}
			else {
				// This path opens home without finishing this activity.
				gotoHomePage();
			}
		}
		else
		{
			gotoHomeAndFinish();
		}
	}

	@Override
	public boolean isChromecastIconAvailable()
	{
		// This routing screen offers no cast icon or cast menu item.
		return false;
	}

	@Override
	public boolean isChromecastMenuItemEnabled()
	{
		return false;
	}

	@Override
	public void gotoVideoPlayerPageAfterSignIn(IVideoPlayerViewModel videoPlayerViewModel)
	{
		// After sign-in from this screen, the player opens directly with the given view model.
		gotoVideoPlayerPage(videoPlayerViewModel);
	}
}
