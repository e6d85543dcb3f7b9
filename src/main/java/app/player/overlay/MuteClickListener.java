/*
 * Click handler that reads the mute flag held by VideoControls and passes it, unchanged, to the
 * listener's onFullscreenChanged.
 */
package app.player.overlay;

import android.view.View;

import app.util.AppLog;

public class MuteClickListener implements View.OnClickListener
{
    private final VideoControls videoControls;
    private final VideoControls.ControlsListener listener;

    public MuteClickListener(VideoControls videoControls, VideoControls.ControlsListener listener)
    {
        this.videoControls = videoControls;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        AppLog.verbose();
        // The flag is not toggled here, so the listener receives the state as it was before the
        // click.
        listener.onFullscreenChanged(videoControls.mIsVolumeMuted);
    }
}
