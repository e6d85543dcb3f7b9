/*
 * On each touch-down over the cast view, clears the fragment's buffering indicator while an ad
 * plays, or hides the controls while remote media is not paused. It returns false, so the event
 * still reaches other handlers.
 */
package app.player.local;

import android.view.MotionEvent;
import android.view.View;

import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;

public class CastTouchListener implements View.OnTouchListener {
    public final ChromecastPlayerFragment fragment;

    public CastTouchListener(ChromecastPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ChromecastPlayerFragment.isAdPlayingFor(fragment)) {
                fragment.setBuffering(false);
            } else if (!DiscoveryCastManager.mCastManager.isRemoteMediaPaused()) {
                fragment.hideControls();
            }
        }

        return false;
    }
}
