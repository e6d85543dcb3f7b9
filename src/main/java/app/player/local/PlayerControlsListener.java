/*
 * Receives VideoControls callbacks for the local player and turns them into PlayerFragment actions
 * and analytics calls. onProgressChanged chooses between resuming and pausing, and
 * onPlayStateChanged shows or hides the subtitles view. The shown, hidden and fullscreen callbacks
 * forward to the host activity's listener, and the first two hide the ad button.
 */
package app.player.local;

import android.view.View;

import app.analytics.tracking.AnalyticsTracker;
import app.player.overlay.VideoControls;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

public class PlayerControlsListener implements VideoControls.ControlsListener {

    public final PlayerFragment fragment;

    public PlayerControlsListener(PlayerFragment localPlayerFragment) {
        fragment = localPlayerFragment;
    }

    @Override
    public void onSeek(long position, long duration) {

    }

    @Override
    public void onVolumeToggled() {

    }

    @Override
    public void onProgressChanged(boolean playing, long position, long duration) {
        PlayerFragment.getLogTag(fragment);
        String.format("AdControlsBar onPlayButtonClicked(%b)", playing);
        AppLog.info();
        // Resumes when no ad is playing or playing is false. It sends comScore and Nielsen events,
        // with the Nielsen ad event typed from the ad break at mCurrentAdBreakIndex, clears the
        // user-paused flag and resumes. Only when an ad is playing and playing is true does it
        // stop tracking, mark the pause as the user's and pause the player.
        if (!fragment.isAdPlaying() || !playing )
        {
            // mVideoContent must be a Video for this cast, and the ad break list must have an
            // entry at mCurrentAdBreakIndex.
            AnalyticsTracker.sendComScoreVideoView(fragment.getActivity(), (Video) fragment.mVideoContent);
            AnalyticsTracker.sendNielsenChannelInfo(fragment.getActivity());
            IAdBreak currentAdBreak = fragment.mVideoStream.getAdBreaks().get(fragment.mCurrentAdBreakIndex);
            AnalyticsTracker.sendNielsenAdEvent(fragment.getActivity(), currentAdBreak.getType(), fragment.mVideoContent.getId());

            fragment.mHasUserPausedPlayback = false;
            fragment.resumePlayback();
        }
        else if( fragment.isAdPlaying() && playing)
        {
            AnalyticsTracker.stopComScoreSession();
            AnalyticsTracker.stopNielsenPlayback();
            fragment.mHasUserPausedPlayback = true;
            fragment.mVideoPlayer.pause();
        }

    }

    @Override
    public void onPlayStateChanged(boolean visible) {
        PlayerFragment.getLogTag(fragment);
        String.format("onClosedCaptionButtonClicked(%b)", visible);
        AppLog.info();

        // When visible is false the subtitles view is set to GONE, so it takes no layout space.
        if (visible)
        {
            fragment.mSubtitles.setVisibility(View.VISIBLE);
        }
        else
        {
            fragment.mSubtitles.setVisibility(View.GONE);
        }
    }

    @Override
    public void onControlsShown() {
        if (fragment.mVideoContent.isLiveVideo())
        {
            fragment.mAdButton.setVisibility(View.GONE);
        }
        else
        {
            fragment.mAdButton.setVisibility(View.GONE);
        }


        fragment.mVideoPlayerActivityListener.onControlsShown();
    }

    @Override
    public void onControlsHidden() {
        fragment.mVideoPlayerActivityListener.onStart2();


        fragment.mAdButton.setVisibility(View.GONE);
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        fragment.mVideoPlayerActivityListener.onFullscreenChanged(fullscreen);


    }
}
