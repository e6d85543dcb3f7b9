package app.activity.listeners;

import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

public class PlayVideoRunnable
        implements Runnable {

    public final DiscoveryBaseActivity activity;
    public final IVideoPlayerViewModel videoToPlay;

    public PlayVideoRunnable(DiscoveryBaseActivity activity, IVideoPlayerViewModel videoToPlay) {
        this.activity = activity;
        this.videoToPlay = videoToPlay;
    }

    @Override
    public void run() {
        videoToPlay.setFinishAfterStart(false);
        activity.gotoVideoPlayerPage(videoToPlay);
        activity.showContentView();
    }
}
