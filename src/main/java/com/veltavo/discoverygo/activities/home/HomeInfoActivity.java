package com.veltavo.discoverygo.activities.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.home.browse.InfoPageFragment;
import app.listeners.video.VideoMenuListener;
import app.main.core.activity.BaseActivity;
import app.myvideos2.MyVideosManager;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.ShowActivity;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;

/**
 * The info page of a video ({@link InfoPageFragment}): its show, episode, description, a play button
 * and the watch later toggle. Opened through ActivityIntents.getInfoIntent, whose extras carry the
 * video as JSON ("info_video") and the class name of the opening activity ("previous_activity").
 */
public class HomeInfoActivity extends BaseActivity implements VideoMenuListener {
    public static final String BUNDLE_INFO_VIDEO = "info_video";
    public static final String BUNDLE_PREVIOUS_ACTIVITY = "previous_activity";

    public Video mVideo;
    public boolean mIsFromShowPage;
    public InfoPageFragment mInfoPageFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_info);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mVideo = new Video().fromJson(extras.getString(BUNDLE_INFO_VIDEO));
            mIsFromShowPage = ShowActivity.class.getName().equals(extras.getString(BUNDLE_PREVIOUS_ACTIVITY));
        }
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!validateBundles()) {
            return;
        }

        setSupportActionBar(getToolbar());
        if (getSupportActionBar() == null) {
            throw new NullPointerException("Toolbar is missing");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mVideo.getName());

        final Bundle arguments = new Bundle();
        arguments.putParcelable(BUNDLE_INFO_VIDEO, mVideo);
        arguments.putBoolean(BUNDLE_PREVIOUS_ACTIVITY, mIsFromShowPage);
        mInfoPageFragment = new InfoPageFragment();
        mInfoPageFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_info_page, mInfoPageFragment)
                .commit();
    }

    @Override
    public boolean validateBundles() {
        if (mVideo == null) {
            showAndTrackErrorView(ErrorCode.RECENT_COLLECTION_ERROR, "Info video bundle is null or empty");
            return false;
        }
        return true;
    }

    @Override
    public void onRetry() {
        showContentView();
        if (mInfoPageFragment != null) {
            mInfoPageFragment.onDone();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        createMenuForAffiliate(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        prepareMenuWithAffiliate();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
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

    /* InfoPageFragment (VideoMenuListener)
     ******************************************************************************************** */

    /** The play button: plays the video. */
    @Override
    public void onVideoRemove(final Video video) {
        gotoPageByType(video);
    }

    /** The show name: opens the show page. */
    @Override
    public void onVideoPlay(final Video video) {
        if (video.getShow() instanceof Show) {
            gotoShowPage((Show) video.getShow());
        }
    }

    /** Watch later checked. */
    @Override
    public void onVideoShare(final Video video) {
        MyVideosManager.getInstance().addToWatchlist(this, new MyVideosItem((IContentModel) video));
    }

    /** Watch later unchecked: takes the video out of the watch later list. */
    @Override
    public void onVideoDownload(final Video video) {
        MyVideosManager.getInstance().isInWatchlist(video.getId());
    }

    @Override
    public void onVideoSelected(final Video video) {
        gotoPageByType(video);
    }

    @Override
    public void onCollectionAction(final CollectionItem collection) {
        gotoPageByType(collection.getItem());
    }
}
