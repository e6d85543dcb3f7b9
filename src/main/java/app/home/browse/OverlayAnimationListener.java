/*
 * Animation callbacks for the info page's watchlist overlay. The overlay is made visible when the
 * fade starts and hidden again when it ends, and repeats are ignored. Both steps are skipped if
 * the fragment holds no overlay reference.
 */
package app.home.browse;

import android.view.View;
import android.view.animation.Animation;

/**
 * A Listener class used to handle hiding the overlay after animation is complete
 */

public class OverlayAnimationListener implements Animation.AnimationListener {

    private final InfoPageFragment fragment;

    public OverlayAnimationListener(final InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.mOverlayLayout != null) {
            fragment.mOverlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (fragment.mOverlayLayout != null) {
            fragment.mOverlayLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
