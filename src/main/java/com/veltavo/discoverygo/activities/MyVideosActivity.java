/*
 * Hosts one My Videos list inside a MyVideosFragment and reacts to its VideoShowListener events; a
 * type string in the intent extras chooses the list. onPostCreate sets the toolbar title from that
 * type, creates the fragment for the same type and tracks the page view. Opening a watch-later
 * video sends an analytics event before playback. Continue-watching videos open the player with a
 * different up-next mode, and opening a show goes to its show page. The back button, the home
 * button and unconsumed touches close the screen with a slide animation.
 */
package com.veltavo.discoverygo.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentTransaction;

import app.main.core.activity.BaseActivity;
import app.analytics.tracking.AnalyticsTracker;
import app.listener.VideoShowListener;
import app.myvideos.MyVideosFragment;
import app.util.AppLog;
import app.util.ThemeUtils;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

import java.util.HashMap;

public class MyVideosActivity
	extends BaseActivity
	implements VideoShowListener
{
	//============================================================================================
	// Variables
	//============================================================================================
	public String                       TAG          = AppLog.getTag(MyVideosActivity.class);
	/**
	 * Extras key for the string that MyVideosTypeEnum.fromValue maps to a list type; it picks both
	 * the title and the fragment.
	 */
	public static String                BUNDLE_MY_VIDEOS_FRAGMENT_TYPE = "my_videos_fragment_type";
	/**
	 * Set in onPostCreate and cleared in onDestroy; onRetry only hands the retry on while it is
	 * set.
	 */
	public MyVideosFragment     mMyVideosFragment;

	@Override
	public void onContinueWatchingVideoOpened(Video video)
	{
		// Continue-watching items play with an up-next mode tied to that list, separate from the
		// watch-later mode.
		gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MYVIDEOS_CONTINUE_WATCHING));
	}

	//============================================================================================
	// VideoShowListener Overrides
	//============================================================================================
	@Override
	public void onVideoOpened(Video video)
	{
		// Track event
		HashMap<String, String> properties = new HashMap<>();
		// Event properties are keyed by string resources; the video's genres are joined into one
		// value with "|".
		properties.put(getString(R.string.ab_event_video_name_property), video.getName());
		properties.put(getString(R.string.ab_event_video_id_property), video.getId());
		properties.put(getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(video.getGenres(), "|"));
		properties.put(getString(R.string.ab_event_show_name_property), video.getShowName());
		properties.put(getString(R.string.ab_event_show_id_property), video.getShow().getId());

		AnalyticsTracker.sendBrazeEvent(
			getString(R.string.ab_event_watched_watchlater_show),
			properties,
			this
		);

		// The event is sent first, then the player opens tagged with the watch-later up-next mode.
		this.gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MYVIDEOS_WATCHLIST));
	}

	@Override
	public void onShowOpened(Show show)
	{
		gotoShowPage(show);
	}

	//============================================================================================
	// BaseActivity Overrides
	//============================================================================================
	@Override
	public boolean isChromecastIconAvailable()
	{
		return getDeviceForm() == DeviceType.Phone;
	}

	@Override
	public void onBackPressed()
	{
		finish(R.anim.pull_in_right, R.anim.push_out_left);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set content view
		setContentView(R.layout.activity_myvideos);

		// Tablet setup
		if(getDeviceForm() == DeviceType.Tablet)
		{
			// Tablets color the toolbar with the theme's primary color, where the live-streams
			// screen uses transparent.
			setThemeColors(getToolbar(), ThemeUtils.getPrimaryColor());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		createMenuForAffiliate(menu, false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		AppLog.verbose();

		mMyVideosFragment = null;

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Process menu selections
		switch(item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		// Stop if bundles are invalid
		if(!validateBundles())
		{
			AppLog.warn();
			return;
		}

		// Set up toolbar
		if(getToolbar() != null)
		{
			setSupportActionBar(getToolbar());
			if (getSupportActionBar() != null)
			{
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayUseLogoEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);
				Bundle extras = getIntent().getExtras();
				// Continue watching is the default title, kept when the extras are missing and for
				// any ordinal other than 0 or 2.
				String title = getString(R.string.continue_watching);
				if (extras != null)
				{
					// Title follows the position of the type in MyVideosTypeEnum
					switch (MyVideosTypeEnum.fromValue(extras.getString(BUNDLE_MY_VIDEOS_FRAGMENT_TYPE)).ordinal()) {
						case 0:
							title = getString(R.string.watch_later);
							break;
						case 2:
							title = getString(R.string.favorite_shows);
							break;
					}
				}
				getSupportActionBar().setTitle(title);
			} else {
				throw new NullPointerException("Toolbar is missing");
			}
		}

		// Create fragment
		mMyVideosFragment = MyVideosFragment.newInstance(MyVideosTypeEnum.fromValue(getIntent().getExtras().getString(BUNDLE_MY_VIDEOS_FRAGMENT_TYPE)));

		// Set fragment
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(getDeviceForm() == DeviceType.Tablet)
		{
			// Tablets slide the fragment in; the four animations cover enter, exit, pop-enter and
			// pop-exit.
			transaction.setCustomAnimations(R.anim.pull_in_left, R.anim.push_out_right, R.anim.pull_in_right, R.anim.push_out_left);
		}
		transaction.replace(R.id.container_myvideos, mMyVideosFragment);
		transaction.commit();

		// Track
		AnalyticsTracker.trackShowView(
			this,
			getString(R.string.analytics_pageview_myvideos),
			getString(R.string.analytics_screentype_my_videos),
			null
		);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		prepareMenuWithAffiliate();

		// Always keeps the menu shown after the affiliate-specific preparation.
		return true;
	}

	@Override
	public void onRetry()
	{
		showContentView();
		if(mMyVideosFragment != null)
		{
			// Hands the retry to the fragment once the content view is back.
			mMyVideosFragment.onDone();
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches that no child view consumed end up here, and each one closes the screen.
		onBackPressed();
		return true;
	}

	@Override
	public boolean validateBundles()
	{
		// Bundle is not needed here
		return true;
	}
}
