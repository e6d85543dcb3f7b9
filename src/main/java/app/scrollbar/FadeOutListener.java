/*
 * Listens to the scrollbar fade-out animation. When the animation ends it posts a
 * HideScrollbarRunnable, so the scrollbar is set GONE after the fade; start and repeat events are
 * ignored.
 */
package app.scrollbar;

import android.view.animation.Animation;

public class FadeOutListener implements Animation.AnimationListener {

    public FadeOutListener(ScrollbarFadeTask scrollbarFadeTask) {
        this.fadeTask = scrollbarFadeTask;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fadeTask.scrollbar.post(new HideScrollbarRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public final ScrollbarFadeTask fadeTask;
}
