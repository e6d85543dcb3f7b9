/*
 * Sets the scrollbar GONE. The fade-out keeps no fill after it ends, so without this the view
 * would return to full opacity.
 */
package app.scrollbar;

import android.view.View;

public class HideScrollbarRunnable implements Runnable {
    public final FadeOutListener fadeOutListener;

    public HideScrollbarRunnable(FadeOutListener outListener) {
        this.fadeOutListener = outListener;
    }

    @Override
    public void run() {
        fadeOutListener.fadeTask.scrollbar.setVisibility(View.GONE);
    }
}
