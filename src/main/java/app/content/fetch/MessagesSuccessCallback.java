/*
 * Handles a successful messages response. It caches the Messages on the repository, where the
 * error-code lookup reads them, and stores the same object as the worker's data. A null response
 * is stored as an error instead and leaves the cache unchanged. The worker is counted down in both
 * cases.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Messages;

public class MessagesSuccessCallback implements Response.Listener<Messages> {

    public final MessagesTask task;

    public MessagesSuccessCallback(final MessagesTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final Messages response) {
        try {
            if (response == null) {
                throw new Exception("Messages response is null or empty");
            }
            task.repository.mMessages = response;
            task.repository.getAsyncWorker().setData(task.repository.mMessages);
        } catch (Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }

        task.repository.getAsyncWorker().countDown();
    }
}
