package app.activity.listeners;

import android.content.DialogInterface;

import app.intents.ActivityIntents;
import app.main.core.activity.BaseActivity;

import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

/**
 * The "Settings" button of the streaming-over-cellular-disabled message: opens the settings,
 * where streaming over cellular can be turned on.
 */
public class PlayerIntentListener
        implements DialogInterface.OnClickListener {

    public final BaseActivity activity;
    public final IVideoPlayerViewModel videoToPlay;

    public PlayerIntentListener(BaseActivity activity, IVideoPlayerViewModel videoToPlay) {
        this.activity = activity;
        this.videoToPlay = videoToPlay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(ActivityIntents.getSettingsIntent(activity));
    }
}
