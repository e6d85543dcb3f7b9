/*
 * Loops the roadblock background video: when playback completes, the same MediaPlayer starts again
 * from the beginning.
 */
package app.roadblock2;

import android.media.MediaPlayer;

public class RoadblockVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public RoadblockVideoCompletionListener(AbstractRoadblockSplashFragment fragment1) {
        fragment = fragment1;
    }

    public final AbstractRoadblockSplashFragment fragment;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
