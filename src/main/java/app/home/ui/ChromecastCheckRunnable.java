/*
 * Polls every 300 ms on the activity's FTU handler until casting is possible. When the FTU is
 * neither recorded as shown nor already open, it asks the activity to try launching the showcase.
 */
package app.home.ui;

import app.auth.AppPrefs;

import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;

public class ChromecastCheckRunnable implements Runnable {
    private final HomeActivityBase activity;

    public ChromecastCheckRunnable(final HomeActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (DiscoveryCastManager.mCastManager.canCast()
            && !AppPrefs.isChromecastFTUShown(activity) && !HomeActivityBase.isChromecastFTUViewOpen(activity)) {
            HomeActivityBase.runChromecastFTUCheck(activity);
        }

        // Keep polling while the handler is alive
        if (HomeActivityBase.getChromecastFTUHandler(activity) != null) {
            // Reposting itself is what keeps the loop going. releaseChromecastFtu and onStop null
            // the handler and remove the pending post, which ends it.
            HomeActivityBase.getChromecastFTUHandler(activity).postDelayed(this, 300L);
        }
    }

}
