/*
 * Turns seek bar drags into playback positions for VideoControls. It updates the shown time during
 * the drag and sends the final position to the controls' listener when the drag ends.
 */
package app.player.overlay;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    private final VideoControls videoControls;
    /**
     * Last position computed from a user drag, in mEndTime's units. A drag with no movement sends
     * whatever value was stored before.
     */
    public long mSeekPosition;

    public SeekBarListener(VideoControls videoControls)
    {
        this.videoControls = videoControls;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress changes made by code are ignored, so playback updates never overwrite
        // mSeekPosition.
        if (fromUser)
        {
            // Scales progress to the duration. For example, progress 250 of max 1000 with mEndTime
            // 120000 gives 30000; doing the math in doubles keeps integer division from truncating
            // the fraction to 0.
            mSeekPosition = (long)(((double)progress/(double)videoControls.mSeekBar.getMax()) * (double)videoControls.mEndTime);
            videoControls.setCurrentTime(mSeekPosition);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        videoControls.mListener.onVolumeToggled();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        videoControls.mListener.onSeek(mSeekPosition, videoControls.mEndTime);
    }
}
