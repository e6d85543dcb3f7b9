/*
 * Receives the chosen up-next video, switches the fragment's player state to continuous play and
 * hands the video to the fragment.
 */
package app.player.upnext;

import com.veltavo.discoverygo.models.api.Video;

import app.util.AppLog;

public class UpNextLoadedListener implements VideoInfoFragment.VideoLoadCallback {
    public final VideoInfoFragment fragment;

    public UpNextLoadedListener(VideoInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoLoaded(Video upNextVideo) {
        fragment.getLogTag();
        String.format("onUpNextVideoLoaded(%s)", upNextVideo != null ? upNextVideo.getName() : null);
        AppLog.pause();
        // Continuous play is switched on before setUpNextVideo runs, including when the video is
        // null.
        fragment.getVideoPlayerState().setIsContinuousPlay(true);
        fragment.setUpNextVideo(upNextVideo);
    }
}
