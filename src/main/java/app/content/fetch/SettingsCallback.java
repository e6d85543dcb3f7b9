/*
 * Handles the loaded settings during front door start-up. If an upgrade is required, it fails the
 * front door task's worker. Otherwise it copies the event intervals into AnalyticsTracker and
 * moves on to fetching networks with a NetworksCallback. Cancellation and errors count the worker
 * down here directly.
 */
package app.content.fetch;

import app.analytics.tracking.AnalyticsTracker;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Settings;

import java.util.concurrent.TimeUnit;

public class SettingsCallback implements WorkerListener<Settings> {
    public final MessagesCallback settingsListener;

    public SettingsCallback(MessagesCallback settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public void onSuccess(Settings settings) {
        // The upgrade branch counts down at once. The other branch does not, leaving the countdown
        // to NetworksCallback once the networks arrive.
        if (SettingsManager.getInstance().isUpgradeRequired2()) {
            settingsListener.frontDoorCallback.task.manager.getAsyncWorker().setError(new Exception("Version upgrade required"));
            settingsListener.frontDoorCallback.task.manager.getAsyncWorker().countDown();
        } else {
            // Intervals arrive in milliseconds and are stored as whole seconds, truncated: 30000
            // ms gives 30, and 1500 ms gives 1.
            AnalyticsTracker.mDiscoveryEventsInterval =
                    (int) TimeUnit.MILLISECONDS.toSeconds(Long.valueOf(settings.getEntries().getEvents().getBatchFrequencyInMs()));
            AnalyticsTracker.mDiscoveryEventsVideoPlaybackInterval =
                    (int) TimeUnit.MILLISECONDS.toSeconds(Long.valueOf(settings.getEntries().getEvents().getPlaybackProgressFrequencyInMs()));
            NetworkManager.getInstance().fetchNetworks(settingsListener.frontDoorCallback.task.context, new NetworksCallback(this));
        }
    }

    @Override
    public void onCancelled() {
        settingsListener.frontDoorCallback.task.manager.getAsyncWorker().countDown();
    }

    @Override
    public void onError(Exception e) {
        // e is stored only while isSuccessful() holds, but the countdown always follows.
        if (settingsListener.frontDoorCallback.task.manager.getAsyncWorker().isSuccessful()) {
            settingsListener.frontDoorCallback.task.manager.getAsyncWorker().setError(e);
        }
        settingsListener.frontDoorCallback.task.manager.getAsyncWorker().countDown();
    }
}
