/*
 * Last step of the front door start-up chain. Once the networks are fetched, it caches their codes
 * in AppPrefs, selects a current network and counts down the front door task's worker. It reaches
 * that worker and task through SettingsCallback, that callback's MessagesCallback, and then its
 * frontDoorCallback.
 */
package app.content.fetch;

import app.auth.AppPrefs;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Network;

import java.util.List;

public class NetworksCallback implements WorkerListener<List<Network>> {
    public final SettingsCallback settingsCallback;

    public NetworksCallback(SettingsCallback settingsCallback) {
        this.settingsCallback = settingsCallback;
    }

    @Override
    public void onSuccess(List<Network> data) {
        AppPrefs.setCachedNetworkCodes(
                settingsCallback.settingsListener.frontDoorCallback.task.context,
                NetworkManager.getInstance().getNetworkCodes()
        );
        // Sets the data to true only while isSuccessful() holds.
        if (settingsCallback.settingsListener.frontDoorCallback.task.manager.getAsyncWorker().isSuccessful()) {
            settingsCallback.settingsListener.frontDoorCallback.task.manager.getAsyncWorker().setData(true);
        }
        // data must hold at least one network; its first entry becomes the current network.
        NetworkManager.getInstance().setCurrentNetwork(data.get(0));

        settingsCallback.settingsListener.frontDoorCallback.task.manager.getAsyncWorker().countDown();
        // The task's listener is told of success right after the countdown, whatever the worker
        // holds.
        settingsCallback.settingsListener.frontDoorCallback.task.listener.onSuccess(true);
    }

    @Override
    public void onCancelled() {
        settingsCallback.settingsListener.frontDoorCallback.task.manager.getAsyncWorker().countDown();
    }

    @Override
    public void onError(Exception e) {
        // Records e only while isSuccessful() holds; the countdown below runs either way, so the
        // waiting task is released.
        if (settingsCallback.settingsListener.frontDoorCallback.task.manager.getAsyncWorker().isSuccessful()) {
            settingsCallback.settingsListener.frontDoorCallback.task.manager.getAsyncWorker().setError(e);
        }
        settingsCallback.settingsListener.frontDoorCallback.task.manager.getAsyncWorker().countDown();
    }
}
