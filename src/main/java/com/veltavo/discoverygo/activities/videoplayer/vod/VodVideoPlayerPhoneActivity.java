/*
 * Phone VOD player that fetches the more-episodes list when playback nears its end, then moves on
 * to an up-next video or exits. Outside ads, onBuffer sets mIsUpNextInvoked once the remaining
 * time drops under the deadline, so the fetch starts a single time per video. onStop2 clears that
 * flag and drops the finished video from continue watching. It then plays mUpNextVideo when it is
 * non-null, or else leaves the player. Back navigation routes to the roadblock web view or the
 * home page before finishing.
 */
package com.veltavo.discoverygo.activities.videoplayer.vod;

import android.os.Bundle;
import android.widget.ImageView;

import app.player.callbacks.BaseVodVideoPlayerActivity;
import app.player.callbacks.VodUpNextCallback;
import app.videoinfo.dialog.VideoInformationDialog;
import app.listeners.browse.ScrollListener;
import app.myvideos2.MyVideosManager;
import app.content.fetch.ContentLoader2;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Moreepisodes;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class VodVideoPlayerPhoneActivity extends BaseVodVideoPlayerActivity implements ScrollListener {

    public static String getTag(VodVideoPlayerPhoneActivity activity) {
        return activity.TAG;
    }

    @Override
    public void onAffiliateClicked(ImageView image) {
        imageAffiliateClickHandler(image);
    }
    @Override
    public void onPageLoaded() {
        AppLog.pause();
        resumeVideoFragment();
    }

    @Override
    public void onPageError() {
        AppLog.pause();
        pauseVideoFragment();
    }
    /*
     |--------------------------------------------------------------------------
     | Activity Lifecycle - Up Next
     |--------------------------------------------------------------------------
     */

    public String TAG = AppLog.tagFor(VodVideoPlayerPhoneActivity.class);
    /**
     * Video to play after the current one. onStop2 exits the player while this is null.
     */
    public Video mUpNextVideo;
    public Moreepisodes mMoreEpisodes;
    public ContentLoader2 mMoreEpisodesTask;

    /**
     * Reuses one ContentLoader2 per activity and asks it for the current video's more-episodes
     * link. Results go to a VodUpNextCallback bound to this activity.
     */
    public void loadMoreEpisodes() {
        if (mMoreEpisodesTask == null) {
            mMoreEpisodesTask = new ContentLoader2();
        }
        mMoreEpisodesTask.getMoreepisodesByHref2(this, mVideo.getLinksHref(RelEnum.MORE_EPISODES), new VodUpNextCallback(VodVideoPlayerPhoneActivity.this));
    }

    @Override
    public void onStop2() {
        super.onStop2();
        // The finished video is removed from continue watching before deciding what plays next.
        MyVideosManager.getInstance().removeContinueWatchingItem(this, mVideo.getId());
        // Cleared so the next video can trigger its own fetch in onBuffer.
        mIsUpNextInvoked = false;
        if (mUpNextVideo == null) {
            exitPlayer();
        } else {
            playVideoContinuously(mUpNextVideo);
        }
    }

    @Override
    public void onBackClicked() {
        // A started roadblock takes precedence over going home, and finish runs in every branch.
        if (getVodViewModel().isRoadBlockInitiated()) {
            // Go back to the RoadBlock Web View
            gotoRoadBlockWebViewActivity(false);
        } else if (isTaskRoot()) {
            // Go to Home Page
            gotoHomePage();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onBuffer(long duration, long currentPosition, long timeRemaining) {
        super.onBuffer(duration, currentPosition, timeRemaining);
        // Ads never trigger the fetch, because this returns before the deadline test.
        if (isAdPlaying()) {
            return;
        }
        // The flag makes only the first tick under the deadline fetch. Later ticks skip the fetch
        // until onStop2 clears the flag.
        if (timeRemaining < UP_NEXT_INVOCATION_DEADLINE && !mIsUpNextInvoked) {
            mIsUpNextInvoked = true;
            loadMoreEpisodes();
        }
    }

    @Override
    public void onInfoClicked() {
        AppLog.pause();
        VideoInformationDialog dialog = new VideoInformationDialog();
        Bundle bundle = new Bundle();
        // The dialog receives the current video under the key "video".
        bundle.putParcelable("video", mVideo);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "VideoInformationDialogFragment");
    }
}
