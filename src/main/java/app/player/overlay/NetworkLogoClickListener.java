/*
 * Treats a click on its view as a back request by calling the overlay listener's back callback,
 * the same one the back button uses.
 */
package app.player.overlay;

import android.view.View;

public class NetworkLogoClickListener implements View.OnClickListener {

    public final VideoOverlay overlay;
    public final VideoOverlay.OverlayListener listener;

    public NetworkLogoClickListener(VideoOverlay overlay, VideoOverlay.OverlayListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onBackClicked();
    }
}
