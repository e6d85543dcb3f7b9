/*
 * Tablet VOD player that shows an up-next fragment in a side container and plays that fragment's
 * video when the current one stops. onRetry picks the fragment type from the view model's up-next
 * type. onBuffer has the fragment load its video once near the end and feeds it a countdown.
 * onStop2 takes the fragment's video, clears it and plays it, or exits when there is none. While
 * the remaining time is inside UP_NEXT_TIME_REMAINING, or while an ad runs, the player controls
 * are forced hidden. The container is found in onPostCreate, and both view references are cleared
 * in onDestroy.
 */
package com.veltavo.discoverygo.activities.videoplayer.vod;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.player.callbacks.BaseVodVideoPlayerActivity;
import app.player.upnext.VideoInfoFragment;
import app.go.core.fragments.videoplayer.upnext.MyVideosUpNextFragment;
import app.go.core.fragments.videoplayer.upnext.RecommendedUpNextFragment;
import app.go.core.fragments.videoplayer.upnext.VideoUpNextFragment;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

public class VodVideoPlayerTabletActivity extends BaseVodVideoPlayerActivity {

    @Override
    public void onAffiliateClicked(ImageView image) {
        imageAffiliateClickHandler(image);
    }
    /*
     |--------------------------------------------------------------------------
     | Activity Lifecycle - Up Next
     |--------------------------------------------------------------------------
     */

    public String TAG = AppLog.tagFor(VodVideoPlayerTabletActivity.class);
    /**
     * Window, in the same units as onBuffer's timeRemaining, within which the next video counts as
     * about to start. Values from 0 to 60 inclusive count.
     */
    public static int UP_NEXT_TIME_REMAINING = 60;
    public FrameLayout mUpNextContainer;
    public VideoInfoFragment mUpNextVideoFragment;
    /**
     * Result of the window test from the latest onBuffer call, which onControlsHidden reads.
     */
    public boolean mIsUpNextVideoIsAboutToStart;

    /**
     * Does nothing before onPostCreate sets the container or after onDestroy clears it.
     */
    public final void toggleUpNextVisibility2(boolean visible) {
        if (mUpNextContainer != null) {
            String.format("toggleUpNextVisibility(%s)", String.valueOf(visible));
            AppLog.resume();
            mUpNextContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStop2() {
        super.onStop2();
        // Reset so the next video can trigger its own up-next load in onBuffer.
        mIsUpNextInvoked = false;

        if (mUpNextVideoFragment != null && mUpNextVideoFragment.hasUpNextVideo()) {
            Video upNextVideo = mUpNextVideoFragment.getUpNextVideoInfo();
            // The video is taken out and cleared in the fragment before it is played.
            mUpNextVideoFragment.setUpNextVideo(null);

            // Continuously play the next video
            playVideoContinuously(upNextVideo);

        } else {
            // No Up Next video to play
            exitPlayer();
        }
    }

    @Override
    public void onBackClicked() {
        if (isTaskRoot()) {
            gotoHomePage();
        }
        // Unlike the phone player, both cases end in onGoBack rather than a direct finish.
        onGoBack();
    }

    @Override
    public void onDestroy() {
        mUpNextContainer = null;
        mUpNextVideoFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        mUpNextContainer = (FrameLayout) findViewById(R.id.container_up_next);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Picks the up next source by the position of the view model's up next type
        switch (getVodViewModel().getUpNextType().ordinal()) {
            // Ordinals 0 and 1 use RecommendedUpNextFragment and VideoUpNextFragment. Ordinals 2
            // and 3 use MyVideosUpNextFragment for watchlist and continue watching. Any other
            // value leaves mUpNextVideoFragment as it was, so on a first run nothing is attached.
            case 0: {
                RecommendedUpNextFragment fragment = new RecommendedUpNextFragment();
                CallbackUtil.putFragmentArgument("video_to_play", getVodViewModel(), fragment);
                mUpNextVideoFragment = fragment;
                break;
            }
            case 1: {
                VideoUpNextFragment fragment = new VideoUpNextFragment();
                CallbackUtil.putFragmentArgument("video_to_play", getVodViewModel(), fragment);
                mUpNextVideoFragment = fragment;
                break;
            }
            case 2:
                mUpNextVideoFragment = MyVideosUpNextFragment.newInstance(getVodViewModel(), MyVideosTypeEnum.WATCHLIST);
                break;
            case 3:
                mUpNextVideoFragment = MyVideosUpNextFragment.newInstance(getVodViewModel(), MyVideosTypeEnum.CONTINUE_WATCHING);
                break;
            default:
                break;
        }

        // Needs the container from onPostCreate.
        if (mUpNextVideoFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(mUpNextContainer.getId(), mUpNextVideoFragment, "UpNextVideoFragment")
                    .commit();
        }
    }


    @Override
    public void onInfoClicked() {
        return;
    }

    @Override
    public void onBuffer(long duration, long currentPosition, long timeRemaining) {
        super.onBuffer(duration, currentPosition, timeRemaining);

        // For example, timeRemaining 45 gives true, 61 gives false, and any negative value gives
        // false.
        boolean isUpNextVideoIsAboutToStart = ((timeRemaining >= 0l) && (timeRemaining <= UP_NEXT_TIME_REMAINING));
        if (isUpNextVideoIsAboutToStart != mIsUpNextVideoIsAboutToStart) {
            mIsUpNextVideoIsAboutToStart = isUpNextVideoIsAboutToStart;
        }
        // Near the end, or during an ad, the controls are hidden again on every buffer tick.
        if (mIsUpNextVideoIsAboutToStart || isAdPlaying()) {
            mVideoPlayerFragment.setControlsVisible(false);
        }

        if (isAdPlaying()) {
            return;
        }

        // Runs once per video, because mIsUpNextInvoked stays true until onStop2. Nothing loads
        // when no fragment was created.
        if (timeRemaining < UP_NEXT_INVOCATION_DEADLINE && !mIsUpNextInvoked && mUpNextVideoFragment != null) {
            mIsUpNextInvoked = true;
            mUpNextVideoFragment.loadVideoInfo();
        }
        // Countdown updates begin only once the fragment reports that it has a video.
        if (mUpNextVideoFragment != null && mUpNextVideoFragment.hasUpNextVideo()) {
            mUpNextVideoFragment.updateUpNextCountdown(duration, currentPosition, timeRemaining);
        }
    }

    @Override
    public void onControlsShown() {
        if (mVideoPlayerToolbar != null && !mVideoPlayerToolbar.isShowing()) {
            AppLog.reset();
            mVideoPlayerToolbar.show();
        }
        // The up-next panel shows with the controls only outside ads.
        if (!isAdPlaying()) {
            toggleUpNextVisibility2(true);
        }
    }

    @Override
    public void onControlsHidden() {
        super.onControlsHidden();
        // The panel hides with the controls unless an ad is playing while the next video is about
        // to start. In that one case it stays visible.
        if (!isAdPlaying() || !mIsUpNextVideoIsAboutToStart) {
            toggleUpNextVisibility2(false);
        }
    }
}
