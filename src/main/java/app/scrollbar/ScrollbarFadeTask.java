/*
 * As a TimerTask, this runs on a Timer's background thread. It builds the fade-out there but posts
 * StartFadeRunnable to the view, because Android views may only be animated from the UI thread.
 */
package app.scrollbar;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.veltavo.discoverygo.controls.indexablelayout.IndexableScrollbar;

import java.util.TimerTask;

public class ScrollbarFadeTask extends TimerTask {
    public final IndexableScrollbar scrollbar;

    public ScrollbarFadeTask(IndexableScrollbar indexableScrollbar) {
        this.scrollbar = indexableScrollbar;
    }

    @Override
    public void run() {
        // Alpha goes from 1 to 0 over mFadeDuration milliseconds and speeds up toward the end. All
        // fill options are off, so no faded state persists after the animation ends.
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(this.scrollbar.mFadeDuration);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillBefore(false);
        fadeOut.setFillAfter(false);
        fadeOut.setFillEnabled(false);
        fadeOut.setAnimationListener(new FadeOutListener(this));
        this.scrollbar.post(new StartFadeRunnable(this, fadeOut));
    }
}
