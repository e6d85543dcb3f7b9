/*
 * Touch handler for the play button. When a finger goes down, it reports the intended play state,
 * the current time and the end time through the listener's onProgressChanged.
 */
package app.player.overlay;

import android.view.MotionEvent;
import android.view.View;

import app.util.AppLog;

public class PlayButtonTouchListener implements View.OnTouchListener
{
    private final VideoControls videoControls;
    private final VideoControls.ControlsListener listener;

    public PlayButtonTouchListener(VideoControls videoControls, VideoControls.ControlsListener listener) {
        this.videoControls = videoControls;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        AppLog.verbose();
        // Only ACTION_DOWN is reported, so a tap yields one callback rather than one per move or
        // lift event.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            // The button has not toggled itself yet at finger down, so negating isChecked gives
            // the state the tap is about to produce.
            boolean isPlay = !videoControls.mPlayButton.isChecked();
            listener.onProgressChanged(isPlay, videoControls.mCurrentTime, videoControls.mEndTime);
        }

        // Returning false leaves the event unconsumed, so the button still receives its click and
        // toggles its checked state.
        return false;
    }
}
