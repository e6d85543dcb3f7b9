/*
 * Lists more shows related to one show. onCreate reads the Show passed in the intent extras;
 * onPostCreate requires it, sets up the toolbar and hosts a MoreShowsFragment given that show's
 * MORE_SHOWS link. Favoriting a show in the list opens its show page. The options menu is built
 * and refreshed for the signed-in affiliate.
 */
package com.veltavo.discoverygo.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.main.core.activity.BaseActivity;
import app.genres.shows.MoreShowsFragment;
import app.listener.ShowListener;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class MoreShowsActivity
	extends BaseActivity
	implements ShowListener
{
	//============================================================================================
	// Variables
	//============================================================================================
	public static final String      BUNDLE_SHOW = "show";
	public MoreShowsFragment mMoreShowsFragment;
	/**
	 * Source show whose MORE_SHOWS link feeds the fragment; it stays null when the extras are
	 * missing.
	 */
	public Show                     mShow;

	public String TAG = AppLog.getTag(MoreShowsActivity.class);

	@Override
	public void onShowFavorited(Show show)
	{
		// A favorited show opens its show page.
		gotoShowPage(show);
	}

	//============================================================================================
	// BaseActivity Overrides
	//============================================================================================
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
		setContentView(R.layout.activity_more_shows);

		// Retrieve data from bundle
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			mShow = extras.getParcelable(BUNDLE_SHOW);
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

		mMoreShowsFragment = null;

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
			// validateBundles has already shown the error view, and the activity stays open on it.
			return;
		}

		// Set up Toolbar
		setSupportActionBar(getToolbar());
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(true);
			getSupportActionBar().setTitle(R.string.more_shows_title);
		} else {
			// Without an action bar the screen cannot show its title, so this throws rather than
			// continuing.
			throw new NullPointerException("Toolbar is missing");
		}

		// Create fragment
		String more_shows_href = mShow.getLinksHref(RelEnum.MORE_SHOWS);
		mMoreShowsFragment = new MoreShowsFragment();

		// Set arguments
		Bundle moreShowsFargmentBundle = new Bundle();
		// The argument key reuses the name "show", but it carries the MORE_SHOWS href string, not
		// the Show object.
		moreShowsFargmentBundle.putString("show", more_shows_href);

		mMoreShowsFragment.setArguments(moreShowsFargmentBundle);

		// Set fragment
		getSupportFragmentManager().beginTransaction().replace(R.id.container_more_shows, mMoreShowsFragment).commit();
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
		if(mMoreShowsFragment != null)
		{
			mMoreShowsFragment.onDone();
		}
		else
		{
			// A retry with no fragment, because validation failed or onDestroy has run, shows the
			// error again instead of doing nothing.
			showAndTrackErrorView(ErrorCode.MORE_SHOWS_ERROR, "Fragment missing");
		}
	}

	@Override
	public boolean validateBundles()
	{
		AppLog.debug();

		if(mShow == null)
		{
			showAndTrackErrorView(ErrorCode.MORE_SHOWS_ERROR, "Show bundle is null");
			return false;
		}

		return true;
	}
}
