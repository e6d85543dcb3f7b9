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
                settingsCallback.settingsListener.loader.task.context,
                NetworkManager.getInstance().getNetworkCodes()
        );
        if (settingsCallback.settingsListener.loader.task.presenter.getAsyncWorker().isSuccessful()) {
            settingsCallback.settingsListener.loader.task.presenter.getAsyncWorker().setData(true);
        }
        NetworkManager.getInstance().setCurrentNetwork(data.get(0));

        settingsCallback.settingsListener.loader.task.presenter.getAsyncWorker().countDown();
        settingsCallback.settingsListener.loader.task.listener.onSuccess(true);
    }

    @Override
    public void onCancelled() {
        settingsCallback.settingsListener.loader.task.presenter.getAsyncWorker().countDown();
    }

    @Override
    public void onError(Exception e) {
        if (settingsCallback.settingsListener.loader.task.presenter.getAsyncWorker().isSuccessful()) {
            settingsCallback.settingsListener.loader.task.presenter.getAsyncWorker().setError(e);
        }
        settingsCallback.settingsListener.loader.task.presenter.getAsyncWorker().countDown();
    }
}
