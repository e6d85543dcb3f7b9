/*
 * Shows the list of live streams in a VerticalLiveStreamsFragment and opens the player when the
 * fragment reports a selection through LiveStreamListener. onCreate sets the layout and, on
 * tablets, a transparent toolbar. onPostCreate sets up the up-enabled toolbar, adds the fragment
 * and tracks the page view. The back button, the toolbar home button and any unconsumed touch all
 * close the screen with a slide animation.
 */
package com.veltavo.discoverygo.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.main.core.activity.BaseActivity;
import app.analytics.tracking.AnalyticsTracker;
import app.listener.LiveStreamListener;
import app.livestreams.fragment.VerticalLiveStreamsFragment;
import app.util.AppLog;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;

public class LiveStreamsActivity
	extends BaseActivity
	implements LiveStreamListener
{
	//============================================================================================
	// Variables
	//============================================================================================
	public final String TAG  = AppLog.getTag(LiveStreamsActivity.class);

	/**
	 * Set in onPostCreate and cleared in onDestroy; onRetry only hands the retry on while it is
	 * set.
	 */
	public VerticalLiveStreamsFragment mLiveStreamsFragment;

	//============================================================================================
	// LiveStreamListener Overrides
	//============================================================================================
	@Override
	public void onLiveStreamSelected(LiveStream liveStream) {
		// Each selection opens the player with a live view model that wraps the chosen stream.
		this.gotoVideoPlayerPage(new LiveVideoPlayerViewModel(liveStream, false));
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
		// Closes with the slide pair that the other list screens here also use.
		finish(R.anim.pull_in_right, R.anim.push_out_left);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Set content view
		setContentView(R.layout.activity_livestreams);

		// Tablet setup
		if(getDeviceForm() == DeviceType.Tablet)
		{
			// Tablets show the toolbar over a transparent color instead of a themed one.
			int transparent = ContextCompat.getColor(this, android.R.color.transparent);
			setThemeColors(getToolbar(), transparent);
		}
	}

	@Override
	public void onDestroy()
	{
		AppLog.verbose();

		mLiveStreamsFragment = null;

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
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
				getSupportActionBar().setTitle(getResources().getString(R.string.vertical_livestreams_watch_live_tv).toUpperCase());
			} else {
				// A toolbar is present but no action bar resulted from it, and that is treated as
				// a fatal layout error.
				throw new NullPointerException("Toolbar is missing");
			}
		}

		// Live Streams Fragment
		mLiveStreamsFragment = new VerticalLiveStreamsFragment();

		// Set fragment
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(getDeviceForm() == DeviceType.Tablet)
		{
			// Tablets slide the fragment in; the four animations cover enter, exit, pop-enter and
			// pop-exit.
			transaction.setCustomAnimations(R.anim.pull_in_left, R.anim.push_out_right, R.anim.pull_in_right, R.anim.push_out_left);
		}
		// replace swaps out any fragment already in the container, so a second run does not stack
		// copies.
		transaction.replace(R.id.container_livestreams, mLiveStreamsFragment);
		transaction.commit();

		// Track
		AnalyticsTracker.trackShowView(
			this,
			getString(R.string.analytics_pageview_live),
			getString(R.string.analytics_screentype_live),
			null
		);
	}

	@Override
	public void onRetry()
	{
		showContentView();
		if(mLiveStreamsFragment != null)
		{
			// Hands the retry to the fragment once the content view is back.
			mLiveStreamsFragment.onDone();
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only touches that no child view consumed reach this method, and each one closes the
		// screen.
		onBackPressed();
		return true;
	}

	@Override
	public boolean validateBundles()
	{
		// No bundle needed
		return true;
	}
}
