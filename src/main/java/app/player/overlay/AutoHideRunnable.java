/*
 * Runnable that hides the given VideoControls when run, but only while that object's
 * mAutoHideHandler field is non-null.
 */
package app.player.overlay;

public class AutoHideRunnable implements Runnable
{
    private final VideoControls videoControls;

    public AutoHideRunnable(VideoControls videoControls)
    {
        this.videoControls = videoControls;
    }

    @Override
    public void run()
    {
        if (videoControls.mAutoHideHandler != null)
        {
            videoControls.hide();
        }
    }
}
