/*
 * Mutes the player when a volume broadcast reports level zero, and unmutes it for any other level,
 * through the activity's setMuted.
 */
package app.videoplayer.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for volume changes.
 */
public class VolumeChangeReceiver extends BroadcastReceiver {
    private final BaseVideoPlayerActivity activity;

    public VolumeChangeReceiver(BaseVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is read as a boxed value and unboxed to an int.
        int volumeStream = (int) intent.getExtras().get(BaseVideoPlayerActivity.EXTRA_VOLUME_STREAM_VALUE);
        activity.setMuted(volumeStream == 0);
    }
}
