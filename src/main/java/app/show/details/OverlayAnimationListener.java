/*
 * Ties the overlay layout's visibility to an animation: the overlay is shown when the animation
 * starts and removed from layout when it ends.
 */
package app.show.details;

import android.view.View;
import android.view.animation.Animation;

public class OverlayAnimationListener implements Animation.AnimationListener {
    private final ShowFragment showFragment;

    public OverlayAnimationListener(ShowFragment showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the overlay stops taking space; the null check skips the
        // change when the fragment holds no overlay.
        if (showFragment.mOverlayLayout != null) {
            showFragment.mOverlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (showFragment.mOverlayLayout != null) {
            showFragment.mOverlayLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
