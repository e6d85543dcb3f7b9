package app.player.local;

import android.view.View;

import app.analytics.tracking.AnalyticsTracker;
import app.player.overlay.VideoControls;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

public class PlayerControlsListener implements VideoControls.ControlsListener {

    public final LocalPlayerFragment fragment;

    public PlayerControlsListener(LocalPlayerFragment localPlayerFragment) {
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
        LocalPlayerFragment.getLogTag(fragment);
        String.format("AdControlsBar onPlayButtonClicked(%b)", playing);
        AppLog.info();
        if (!LocalPlayerFragment.isAdPlaying(fragment) || !playing )
        {
            AnalyticsTracker.sendComScoreVideoView(fragment.getActivity(), (Video) fragment.mVideoContent);
            AnalyticsTracker.sendNielsenChannelInfo(fragment.getActivity());
            IAdBreak currentAdBreak = fragment.mVideoStream.getAdBreaks().get(LocalPlayerFragment.getCurrentAdBreakIndex(fragment));
            AnalyticsTracker.sendNielsenAdEvent(fragment.getActivity(), currentAdBreak.getType(), fragment.mVideoContent.getId());

            LocalPlayerFragment.setHasUserPausedPlayback(fragment, false);
            LocalPlayerFragment.getVideoPlayer(fragment).showControls();
        }
        else if( LocalPlayerFragment.isAdPlaying(fragment) && playing)
        {
            AnalyticsTracker.stopComScoreSession();
            AnalyticsTracker.startNielsenPlayback();
            LocalPlayerFragment.setHasUserPausedPlayback(fragment, true);
            LocalPlayerFragment.getVideoPlayer(fragment).pause();
        }

    }

    @Override
    public void onPlayStateChanged(boolean visible) {
        LocalPlayerFragment.getLogTag(fragment);
        String.format("onClosedCaptionButtonClicked(%b)", visible);
        AppLog.info();

        if (visible)
        {
            LocalPlayerFragment.getSubtitles(fragment).setVisibility(View.VISIBLE);
        }
        else
        {
            LocalPlayerFragment.getSubtitles(fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onControlsShown() {
        if (fragment.mVideoContent.isLiveVideo())
        {
            LocalPlayerFragment.getAdButton(fragment).setVisibility(View.GONE);
        }
        else
        {
            LocalPlayerFragment.getAdButton(fragment).setVisibility(View.GONE);
        }


        fragment.mVideoPlayerActivityListener.onRestart();
    }

    @Override
    public void onControlsHidden() {
        fragment.mVideoPlayerActivityListener.onStart2();


        LocalPlayerFragment.getAdButton(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        fragment.mVideoPlayerActivityListener.onFullscreenChanged(fullscreen);


    }
}
