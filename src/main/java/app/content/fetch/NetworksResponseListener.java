/*
 * Stores a non-empty Network array as the NetworkManager's list and passes that list to the
 * manager's AsyncWorker as the task's data.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Network;

import java.util.Arrays;

public class NetworksResponseListener implements Response.Listener<Network[]> {

    public final NetworksTask task;

    public NetworksResponseListener(NetworksTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Network[] response) {
        try {
            if (null == response || response.length == 0) {
                throw new Exception("Networks response is null or empty");
            }

            // Arrays.asList gives a fixed-size list backed by the response array, unlike the
            // ArrayList copy made by setNetworks.
            task.manager.mNetworks = Arrays.asList(response);
            task.manager.getAsyncWorker().setData(task.manager.getNetworks());
        } catch (Exception e) {
            task.manager.getAsyncWorker().setError(e);
        }
        task.manager.getAsyncWorker().countDown();
    }
}
