package app.content.fetch;

import com.veltavo.discoverygo.models.api.Messages;

public class MessagesSuccessCallback implements b.a.b.s.b_2<Messages> {

    public final MessagesTask task;

    public MessagesSuccessCallback(final MessagesTask task) {
        this.task = task;
    }

    @Override
    public void a(final Messages response) {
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
