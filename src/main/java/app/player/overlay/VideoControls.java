/*
 * Drives the player's control bar: it finds the time labels, the play, volume and caption buttons
 * and the seek bar inside a given view, attaches their listeners, and reflects playback state that
 * callers push in through setters. Current and end times map onto a 0–100 seek bar scale, so an
 * end time must be set before current-time updates can move the bar. show posts an auto-hide
 * runnable on a fresh Handler, hide acts only while auto-hide is on, and refreshAutoHide toggles
 * between the two. After release, the setters that check their view skip the UI update.
 */
package app.player.overlay;

import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.views.TickMarkedSeekBar;

import app.util.AppLog;
import app.util.ThemeUtils;
import app.util.TimeUtils;

/**
 * Class for video controls in the video player.
 *
 */
public class VideoControls {
    /**
     * Seek bar maximum, so progress is a percentage of the end time: 30 of 120 gives 25.
     */
    public static final int SEEK_BAR_MAX_RANGE = 100;
    /**
     * Delay in milliseconds before the runnable posted by show(true) runs.
     */
    public static final int VIDEO_CONTROLS_AUTOHIDE_TIMEOUT = 3000;

    public String TAG = AppLog.tagFor(VideoControls.class);

    public ViewGroup mRootView;
    public TickMarkedSeekBar mSeekBar;
    public CheckBox mPlayButton;
    public Button mVolumeButton;
    public Button mClosedCaptionButton;
    public ControlsListener mListener;

    public TextView mCurrentTimeTextView;
    public TextView mEndTimeTextView;

    public Handler mAutoHideHandler;
    public Runnable mAutoHideRunnable;
    /**
     * Holds the canAutoHide value of the latest show call; hide does nothing while it is false.
     */
    public boolean mIsAutoHide;

    /**
     * While this is zero or below, setCurrentTime updates the label but leaves the seek bar where
     * it is.
     */
    public long mEndTime;
    public long mCurrentTime;
    public boolean mIsVolumeMuted;
    public boolean mIsClosedCaptionEnabled;

    /**
     * Interface definition for a callback to be invoked from the video controls
     */
    public interface ControlsListener {

        public void onControlsShown();

        public void onControlsHidden();

        public void onFullscreenChanged(boolean isFullscreen);

        public void onSeek(long newPosition, long endTime);

        public void onPlayStateChanged(boolean isPlay);

        public void onProgressChanged(boolean isPlay, long currentTime, long endTime);

        public void onVolumeToggled();
    }

    /**
     * The play, volume and caption buttons may be absent from the layout, and each gets its
     * listener only when found. The last step shows the controls with auto-hide, so the listener's
     * onControlsShown runs during construction.
     */
    public VideoControls(View view, @NonNull ControlsListener listener) {
        mRootView = (ViewGroup) view;
        mListener = listener;

        mCurrentTimeTextView = (TextView) view.findViewById(R.id.current_time);
        mCurrentTimeTextView.setTextColor(ThemeUtils.getAccentColor());
        mEndTimeTextView = (TextView) view.findViewById(R.id.end_time);

        mPlayButton = (CheckBox) view.findViewById(R.id.play);
        if (mPlayButton != null) {
            // The play button reacts through a touch listener rather than a click listener.
            mPlayButton.setOnTouchListener(new PlayButtonTouchListener(this, listener));
        }

        mVolumeButton = (Button) view.findViewById(R.id.volume);
        if (mVolumeButton != null) {
            mVolumeButton.setOnClickListener(new MuteClickListener(this, listener));
        }

        mClosedCaptionButton = (Button) view.findViewById(R.id.captions);
        if (mClosedCaptionButton != null) {
            mClosedCaptionButton.setOnClickListener(new CaptionClickListener(this, listener));
        }

        mSeekBar = (TickMarkedSeekBar) view.findViewById(R.id.seek_bar);
        // The cast requires the seek bar's progress drawable to be a LayerDrawable; its layers are
        // tinted with the accent color and two greys.
        ThemeUtils.tintLayers((LayerDrawable) mSeekBar.getProgressDrawable(), ThemeUtils.getAccentColor(),
                ContextCompat.getColor(mRootView.getContext(), R.color.grey444),
                ContextCompat.getColor(mRootView.getContext(), R.color.grey666));
        ThemeUtils.tintDrawable(mSeekBar.getThumb(), ThemeUtils.getAccentColor());

        if (mSeekBar != null) {
            mSeekBar.setMax(SEEK_BAR_MAX_RANGE);
            mSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        }

        show(true); // show controls right away
    }

    /**
     * Locks the seek bar from interactions.
     */
    public void setSeekBarLocked(boolean enabled) {
        if (mSeekBar != null) {
            // The flag is inverted: true disables the seek bar and false enables it again.
            mSeekBar.setEnabled(!enabled);
        }
    }

    /**
     * Gets the latest current time.
     */
    public long getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * Sets the closed captions button's state.
     */
    public void setClosedCaptionEnabled(boolean isEnabled) {
        if (mClosedCaptionButton != null) {
            // Swaps the background to the on or off caption image; the stored flag changes only
            // when the button exists.
            mClosedCaptionButton.setBackground(mRootView.getResources().getDrawable(isEnabled ? R.drawable.button_video_closed_caption_on : R.drawable.button_video_closed_caption_off));
            mIsClosedCaptionEnabled = isEnabled;
        }
    }

    /**
     * Sets children visibility of the parent view.
     */
    public void setChildrenVisible(boolean isVisible) {
        if (mRootView != null) {
            // Changes only the direct children, leaving the root view's own visibility as show and
            // hide set it.
            for (int i = 0; i < mRootView.getChildCount(); i++) {
                mRootView.getChildAt(i).setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Hides the set of control views.
     */
    public void hideControlViews() {
        mSeekBar.setVisibility(View.INVISIBLE);
        mPlayButton.setVisibility(View.INVISIBLE);
        mCurrentTimeTextView.setVisibility(View.INVISIBLE);
        mEndTimeTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Releases the current instance.
     */
    public void release() {
        // Only view references are cleared. show then returns early, and setters that check their
        // view skip the UI work.
        mRootView = null;
        mSeekBar = null;
        mPlayButton = null;
        mVolumeButton = null;
        mClosedCaptionButton = null;
        mCurrentTimeTextView = null;
        mEndTimeTextView = null;
    }

    /**
     * Updates the play button's checked state whenever the play state changes.
     */
    public void setPlayChecked(boolean isPaused) {
        if (mPlayButton != null) {
            // Checked means playing, so the box state is the inverse of isPaused.
            mPlayButton.setChecked(!isPaused);
        }
    }

    public void setPlayButtonVisible(boolean isVisible) {
        if (mPlayButton != null) {
            mPlayButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setSeekBarVisible(boolean isVisible) {
        if (mSeekBar != null) {
            // Hiding uses alpha, not visibility, so the bar keeps its layout space; disabling it
            // stops touches while it is invisible.
            mSeekBar.setAlpha(isVisible ? 1 : 0);
            mSeekBar.setEnabled(isVisible);
        }
    }

    public void setVolumeMuted(boolean isMuted) {
        if (mVolumeButton != null) {
            // The mute flag is recorded only when the volume button exists.
            mIsVolumeMuted = isMuted;
            mVolumeButton.setBackground(mRootView.getResources().getDrawable(isMuted ? R.drawable.button_video_volume_mute : R.drawable.button_video_volume));
        }
    }

    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;

        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(TimeUtils.formatTime(currentTime));
        }

        // Avoids dividing by a zero end time before the duration is known.
        if (mEndTime > 0L) {
            if (mSeekBar != null) {
                // Float division keeps the fraction: currentTime 45000 with mEndTime 180000 gives
                // 0.25 × 100 = 25.
                int progress = Math.round((float) currentTime / (float) mEndTime * SEEK_BAR_MAX_RANGE);
                mSeekBar.setProgress(progress);
            }
        }
    }

    public void setSecondaryProgress(long secondaryProgress) {
        if (mSeekBar != null) {
            // Scales by 1.01 and rounds, so 50 becomes 50.5 and then 51; the value is used as
            // given, without conversion to the 0–100 range.
            mSeekBar.setSecondaryProgress(Math.round(secondaryProgress * 1.01F));
        }
    }

    public void refreshAutoHide() {
        if (mRootView != null) {
            // Acts as a toggle. Visible auto-hiding controls are hidden now; otherwise they are
            // shown again with a fresh timer.
            if (mIsAutoHide && mRootView.getVisibility() == View.VISIBLE) {
                hide();
            } else {
                show(true);
            }
        }
    }

    public TickMarkedSeekBar getSeekBar() {
        return mSeekBar;
    }

    public void hide() {
        // Only auto-hide mode may hide, so after show(false) the controls stay up. The GONE check
        // keeps onControlsHidden from firing twice.
        if (mRootView != null && mRootView.getVisibility() != View.GONE && mIsAutoHide) {
            mRootView.setVisibility(View.GONE);
            mListener.onControlsHidden();
        }
    }

    public void enableAutoHide() {
        // Sets the flag only and starts no timer, so the controls stay until hide or
        // refreshAutoHide runs.
        mIsAutoHide = true;
    }

    public void setEndTime(long endTime) {
        // setCurrentTime reads this value to scale progress, so seek bar progress stays put until
        // it is positive.
        mEndTime = endTime;

        if (mEndTimeTextView != null) {
            mEndTimeTextView.setText(TimeUtils.formatTime(endTime));
        }
    }

    public void setCurrentTimeVisible(boolean isVisible) {
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void show(boolean canAutoHide) {
        if (mRootView == null)
            return;

        // Cancels the earlier timer, so only the latest show call can hide the controls on
        // timeout.
        if (mAutoHideHandler != null) {
            // Need to remove old autohide handler
            mAutoHideHandler.removeCallbacks(mAutoHideRunnable);
            mAutoHideHandler = null;
        }

        // Hide the controls again after the timeout.
        if (canAutoHide) {
            mAutoHideRunnable = new AutoHideRunnable(this);
            // new Handler() binds to the calling thread's Looper, so show must run on a thread
            // that has one, normally the main thread.
            mAutoHideHandler = new Handler();
            mAutoHideHandler.postDelayed(mAutoHideRunnable, VIDEO_CONTROLS_AUTOHIDE_TIMEOUT);
        }

        mRootView.setVisibility(View.VISIBLE);

        mListener.onControlsShown();

        // Set last, so a hide call made from onControlsShown still sees the previous mode.
        mIsAutoHide = canAutoHide;
    }

    public void setEndTimeVisible(boolean showEndTime) {
        if (mEndTimeTextView != null) {
            mEndTimeTextView.setVisibility(showEndTime ? View.VISIBLE : View.GONE);
        }
    }
}
