/*
 * Opens the player for a video view model and then shows the activity's content view.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

public class PlayVideoRunnable
        implements Runnable {

    public final BaseActivity activity;
    public final IVideoPlayerViewModel videoToPlay;

    public PlayVideoRunnable(BaseActivity activity, IVideoPlayerViewModel videoToPlay) {
        this.activity = activity;
        this.videoToPlay = videoToPlay;
    }

    @Override
    public void run() {
        // The finish-after-start flag is forced to false before the model is handed to
        // gotoVideoPlayerPage.
        videoToPlay.setFinishAfterStart(false);
        activity.gotoVideoPlayerPage(videoToPlay);
        activity.showContentView();
    }
}
