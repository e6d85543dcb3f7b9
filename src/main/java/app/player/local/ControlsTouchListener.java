/*
 * Touch handler for the local player view: a press restarts the controls' auto-hide unless an ad
 * is playing, a release is passed on as a click, and every event is consumed.
 */
package app.player.local;

import android.view.MotionEvent;
import android.view.View;

public class ControlsTouchListener implements View.OnTouchListener {

    public final PlayerFragment fragment;

    public ControlsTouchListener(PlayerFragment localPlayerFragment) {
        fragment = localPlayerFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!fragment.isAdPlaying()) {
                fragment.mVideoControlsBar.refreshAutoHide();
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }
}
