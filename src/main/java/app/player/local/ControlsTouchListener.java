package app.player.local;

import android.view.MotionEvent;
import android.view.View;

public class ControlsTouchListener implements View.OnTouchListener {

    public final LocalPlayerFragment fragment;

    public ControlsTouchListener(LocalPlayerFragment localPlayerFragment) {
        fragment = localPlayerFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!LocalPlayerFragment.isAdPlaying(fragment)) {
                LocalPlayerFragment.getVideoControlsBar(fragment).refreshAutoHide();
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }
}
