package app.activity.listeners;

import android.os.CountDownTimer;
import android.widget.ImageView;

import com.veltavo.discoverygo.activities.WelcomeActivity;

/**
 * How long a welcome image stays: when it runs out, crossfades to the next image if that is
 * loaded (else WelcomeImageCallback does it when the image arrives).
 */
public class WelcomeRotationTimer extends CountDownTimer {

    /** Time each welcome image is shown, in ms. */
    public static final int IMAGE_DURATION_MS = 5000;

    public final WelcomeActivity activity;
    public final ImageView firstView;
    public final ImageView secondView;

    public WelcomeRotationTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval, ImageView firstView, ImageView secondView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (activity.isActivityDestroyed()) {
            return;
        }
        WelcomeActivity.setTimerFinished(activity, true);
        if (WelcomeActivity.isNextImageLoaded(activity)) {
            WelcomeActivity.crossfadeImages(activity, secondView, firstView);
        }
    }
}
