package app.content.fetch;

import app.analytics.tracking.AnalyticsTracker;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Settings;

import java.util.concurrent.TimeUnit;

public class SettingsCallback implements WorkerListener<Settings> {
    public final SettingsListener settingsListener;

    public SettingsCallback(SettingsListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public void onSuccess(Settings settings) {
        if (SettingsManager.getInstance().isUpgradeRequired2()) {
            settingsListener.loader.task.presenter.getAsyncWorker().setError(new Exception("Version upgrade required"));
            settingsListener.loader.task.presenter.getAsyncWorker().countDown();
        } else {
            AnalyticsTracker.mDiscoveryEventsInterval =
                    (int) TimeUnit.MILLISECONDS.toSeconds(Long.valueOf(settings.getEntries().getEvents().getBatchFrequencyInMs()));
            AnalyticsTracker.mDiscoveryEventsVideoPlaybackInterval =
                    (int) TimeUnit.MILLISECONDS.toSeconds(Long.valueOf(settings.getEntries().getEvents().getPlaybackProgressFrequencyInMs()));
            NetworkManager.getInstance().fetchNetworks(settingsListener.loader.task.context, new NetworksCallback(this));
        }
    }

    @Override
    public void onCancelled() {
        settingsListener.loader.task.presenter.getAsyncWorker().countDown();
    }

    @Override
    public void onError(Exception e) {
        if (settingsListener.loader.task.presenter.getAsyncWorker().isSuccessful()) {
            settingsListener.loader.task.presenter.getAsyncWorker().setError(e);
        }
        settingsListener.loader.task.presenter.getAsyncWorker().countDown();
    }
}
