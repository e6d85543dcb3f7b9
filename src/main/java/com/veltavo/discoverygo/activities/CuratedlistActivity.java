package com.veltavo.discoverygo.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import app.genres.shows.CuratedlistFragment;
import app.intents.ActivityIntents;
import app.intents.ManualIntents;
import app.listener.CuratedListListener;
import app.main.core.activity.BaseActivity;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.CuratedlistItem;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * Hosts CuratedlistFragment for the curated list at the extra "curatedlist_href"
 * (BaseActivity.gotoCuratedlistPage).
 */
public class CuratedlistActivity extends BaseActivity implements CuratedListListener {

    public static final String BUNDLE_CURATEDLIST_HREF = "curatedlist_href";

    public String TAG = AppLog.tagFor(CuratedlistActivity.class);

    public String mCuratedlistHref;
    public Curatedlist mCuratedlist;
    public CuratedlistFragment mCuratedlistFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curatedlist);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCuratedlistHref = extras.getString(BUNDLE_CURATEDLIST_HREF);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!validateBundles()) {
            return;
        }

        setSupportActionBar(getToolbar());
        if (getSupportActionBar() == null) {
            throw new NullPointerException("Toolbar is missing");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("");

        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_CURATEDLIST_HREF, mCuratedlistHref);
        mCuratedlistFragment = new CuratedlistFragment();
        mCuratedlistFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_curatedlist, mCuratedlistFragment)
                .commit();
    }

    @Override
    public boolean validateBundles() {
        if (TextUtils.isEmpty(mCuratedlistHref)) {
            showAndTrackErrorView(ErrorCode.CURATEDLIST_ERROR, "Curatedlist Href bundle is null or empty");
            return false;
        }
        return true;
    }

    @Override
    public void onRetry() {
        showContentView();
        if (mCuratedlistFragment != null) {
            mCuratedlistFragment.onDone();
        } else {
            showAndTrackErrorView(ErrorCode.CURATEDLIST_ERROR, "Fragment missing");
        }
    }

    @Override
    public void onDestroy() {
        mCuratedlistFragment = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        createMenuForAffiliate(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        prepareMenuWithAffiliate();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish(R.anim.pull_in_right, R.anim.push_out_left);
    }

    // <editor-fold desc="CuratedListListener (the fragment's listener)">

    /** The list has loaded: its name goes in the toolbar. */
    @Override
    public void onCuratedListSelected(Curatedlist curatedlist) {
        mCuratedlist = curatedlist;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(curatedlist.getName());
        }
    }

    /** A row was tapped: open it (a video plays, a show opens its page). */
    @Override
    public void onCuratedListItemSelected(CuratedlistItem curatedlistItem) {
        if (curatedlistItem.getItem() instanceof Video) {
            onVideoDownloaded((Video) curatedlistItem.getItem());
        } else {
            gotoPageByType(curatedlistItem.getItem());
        }
    }

    /** The info button. */
    @Override
    public void onVideoPlayed(Video video) {
        startActivity(ActivityIntents.getInfoIntent(this, video));
    }

    /** The share button. */
    @Override
    public void onVideoQueued(Video video) {
        startActivity(ManualIntents.createShareIntent(this, video.getShowName(), video.getName(), video.getSocialUrl()));
    }

    /** The play button: the list's next videos come up next. */
    @Override
    public void onVideoDownloaded(Video video) {
        gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, mCuratedlist != null ? mCuratedlist.getId() : null));
    }

    // </editor-fold>
}
