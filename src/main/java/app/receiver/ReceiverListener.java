/*
 * Logout callback that keeps a reference to a broadcast receiver and does nothing with the result.
 */
package app.receiver;

import app.content.fetch.AffiliateManager;

import com.veltavo.discoverygo.receivers.DiscoveryBroadcastReceiver;

public class ReceiverListener implements AffiliateManager.LogoutCallback {
    /**
     * Set at construction and never read in this class.
     */
    public final DiscoveryBroadcastReceiver receiver;

    public ReceiverListener(final DiscoveryBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override public void onResult(boolean result) {
        // The result is not acted upon.
    }
}
