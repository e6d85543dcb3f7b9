/*
 * Keeps a holder's overlay visible only while an animation runs: it shows the overlay when the
 * animation starts and hides it when it ends. Holders with no overlay view are skipped.
 */
package app.home.rows.base;

import android.view.View;
import android.view.animation.Animation;

public class ViewAnimationListener implements Animation.AnimationListener {

    public final ContentViewHolder holder;

    public ViewAnimationListener(ContentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        // The null check lets the listener work for holders whose layout has no overlay.
        if (ContentViewHolder.getOverlayView(holder) != null) {
            ContentViewHolder.getOverlayView(holder).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (ContentViewHolder.getOverlayView(holder) != null) {
            ContentViewHolder.getOverlayView(holder).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
