/*
 * Starts the prepared fade-out on the scrollbar. It runs from the view's message queue on the UI
 * thread, where ScrollbarFadeTask posts it from its timer thread.
 */
package app.scrollbar;

import android.view.animation.Animation;

public class StartFadeRunnable implements Runnable {
    public final ScrollbarFadeTask fadeTask;
    public final Animation fadeOut;

    public StartFadeRunnable(ScrollbarFadeTask scrollbarFadeTask, Animation animation) {
        this.fadeTask = scrollbarFadeTask;
        this.fadeOut = animation;
    }

    @Override
    public void run() {
        this.fadeTask.scrollbar.startAnimation(this.fadeOut);
    }
}
