package app.activity.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.veltavo.discoverygo.activities.WelcomeActivity;

/**
 * End of a crossfade: hides the image that faded out and goes on with the next image, which is
 * loaded into the view that has just been hidden.
 */
public class WelcomeFadeListener extends AnimatorListenerAdapter {

    public final WelcomeActivity activity;
    public final ImageView fadeOutView;
    public final ImageView fadeInView;

    public WelcomeFadeListener(WelcomeActivity activity, ImageView fadeOutView, ImageView fadeInView) {
        this.activity = activity;
        this.fadeOutView = fadeOutView;
        this.fadeInView = fadeInView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        fadeOutView.setVisibility(View.INVISIBLE);
        WelcomeActivity.showNextImage(activity, WelcomeRotationTimer.IMAGE_DURATION_MS, fadeInView, fadeOutView);
    }
}
