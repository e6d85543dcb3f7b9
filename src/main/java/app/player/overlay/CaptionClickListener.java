/*
 * Click handler that flips the closed-caption flag stored on VideoControls, applies it through
 * setClosedCaptionEnabled, then passes the new value to the listener's onPlayStateChanged.
 */
package app.player.overlay;

import android.view.View;

import app.util.AppLog;

public class CaptionClickListener implements View.OnClickListener
{
    private final VideoControls videoControls;
    private final VideoControls.ControlsListener listener;

    public CaptionClickListener(VideoControls videoControls, VideoControls.ControlsListener listener)
    {
        this.videoControls = videoControls;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        AppLog.verbose();
        // The flag is toggled first, so both setClosedCaptionEnabled and the listener receive the
        // new state, not the old one.
        videoControls.mIsClosedCaptionEnabled = !videoControls.mIsClosedCaptionEnabled;
        videoControls.setClosedCaptionEnabled(videoControls.mIsClosedCaptionEnabled);
        listener.onPlayStateChanged(videoControls.mIsClosedCaptionEnabled);
    }
}
