/*
 * Tablet live player that sends start and channel analytics when a live stream arrives. On tablets
 * it also puts a horizontal strip of live streams in a side container, and the strip shows and
 * hides with the player controls. onPostCreate looks up that container before calling the
 * superclass, and onDestroy clears both view references. Touch callbacks hide the controls on a
 * tap and show them when a touch ends. Picking another stream in the strip updates the view model
 * and opens a new player page.
 */
package com.veltavo.discoverygo.activities.videoplayer.live;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.player.live.LiveVideoPlayerActivity;
import app.livestreams.fragment.HorizontalLiveStreamsFragment;
import app.listener.LiveStreamListener;
import app.listeners.player.PlayerTouchListener;
import app.analytics.tracking.AnalyticsTracker;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.LiveStream;

public class LiveVideoPlayerTabletActivity extends LiveVideoPlayerActivity implements LiveStreamListener, PlayerTouchListener {

    @Override
    public void onLiveStream(LiveStream liveStream) {
        // The stream is stored before the null checks, so a null argument clears any earlier
        // stream.
        mLiveStream = liveStream;
        if (mLiveStream == null) {
            AppLog.release();
        }
        if (mLiveStream != null) {
            // Two events are tracked for the same stream, one as a live stream start and one as a
            // clip start, both flagged with whether playback started automatically.
            AnalyticsTracker.trackLiveStream(this, getString(R.string.analytics_t_live_stream_start), liveStream,mVideoPlayerViewModel.isAutoPlayed());
            AnalyticsTracker.trackLiveStream(this, getString(R.string.analytics_t_clip_start), liveStream,mVideoPlayerViewModel.isAutoPlayed());
            String.format("onVideoPlayerLiveStreamLoaded(%s, %s)", mLiveStream.getId(), mLiveStream.getName());
            AppLog.pause();
            AnalyticsTracker.sendComScoreLiveStream(this, mLiveStream);
            AnalyticsTracker.sendNielsenChannel(this, mLiveStream);
            trackWatchedLiveChannel();
        }

        // The strip is rebuilt for each non-null stream so that it is handed the stream now
        // playing. replace swaps out any earlier strip held in the same container.
        if (DiscoveryApplication.mInstance.isTablet() && liveStream != null) {
            final HorizontalLiveStreamsFragment fragment = new HorizontalLiveStreamsFragment();
            CallbackUtil.putFragmentArgument("now_playing_live_stream", liveStream, fragment);

            mLiveStreamsFragment = fragment;

            // Relies on the container found in onPostCreate being non-null at this point.
            getSupportFragmentManager().beginTransaction()
                    .replace(mLiveStreamsContainer.getId(), mLiveStreamsFragment, "LiveStreamsFragment")
                    .commit();
        }
    }

    /*
     |--------------------------------------------------------------------------
     | Helpers
     |--------------------------------------------------------------------------
     */

    public final void setLiveStreamsVisibility(boolean visible) {
        // Does nothing on phones, and nothing before onPostCreate or after onDestroy, when the
        // container is null.
        if (DiscoveryApplication.mInstance.isTablet() && mLiveStreamsContainer != null) {
            mLiveStreamsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public String TAG = AppLog.tagFor(LiveVideoPlayerTabletActivity.class);
    public FrameLayout mLiveStreamsContainer;
    public HorizontalLiveStreamsFragment mLiveStreamsFragment;

    @Override
    public void onDestroy() {
        mLiveStreamsContainer = null;
        mLiveStreamsFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Assigned before calling super.onPostCreate, so any work the superclass does there
        // already sees the container.
        mLiveStreamsContainer = (FrameLayout) findViewById(R.id.container_livestreams);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onControlsShown() {
        if (mVideoPlayerToolbar != null && !mVideoPlayerToolbar.isShowing()) {
            AppLog.reset();
            mVideoPlayerToolbar.show();
        }
        setLiveStreamsVisibility(true);
    }

    @Override
    public void onControlsHidden() {
        if (mVideoPlayerToolbar != null && mVideoPlayerToolbar.isShowing()) {
            AppLog.reset();
            mVideoPlayerToolbar.hide();
        }
        // During an ad the strip stays visible when the controls hide. It is hidden only outside
        // ads.
        if (!isAdPlaying()) {
            setLiveStreamsVisibility(false);
        }
    }

    @Override
    public void onPlayerTapped() {
        AppLog.resume();
        if (mVideoPlayerFragment != null) {
            // A tap hides the controls, and onTouchEnded shows them again.
            mVideoPlayerFragment.setControlsVisible(false);
        }
    }

    @Override
    public void onTouchEnded() {
        AppLog.resume();
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.setControlsVisible(true);
        }
    }

    @Override
    public void onLiveStreamSelected(LiveStream liveStream) {
        // The shared view model is updated with the chosen stream and marked to finish after start
        // before it is passed on to open the player page.
        getLiveVideoPlayerViewModel().updateModel(liveStream);
        getLiveVideoPlayerViewModel().setFinishAfterStart(true);
        gotoVideoPlayerPage(getLiveVideoPlayerViewModel());
    }
}
