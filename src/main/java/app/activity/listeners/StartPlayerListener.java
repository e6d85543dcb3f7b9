package app.activity.listeners;

import android.content.DialogInterface;

import app.auth.AppPrefs;
import app.main.core.activity.BaseActivity;

import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

/**
 * The "OK" button of the streaming-over-cellular message: the message has been seen (it is shown
 * once), and the video starts.
 */
public class StartPlayerListener
        implements DialogInterface.OnClickListener {

    public final BaseActivity activity;
    public final IVideoPlayerViewModel videoToPlay;

    public StartPlayerListener(BaseActivity activity, IVideoPlayerViewModel videoToPlay) {
        this.activity = activity;
        this.videoToPlay = videoToPlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPrefs.setStreamingOverCellularMessage(activity, true);
        activity.gotoVideoPlayerPage(videoToPlay);
    }
}
