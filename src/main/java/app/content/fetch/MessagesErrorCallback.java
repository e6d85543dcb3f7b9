package app.content.fetch;

import app.util.AppLog;

public class MessagesErrorCallback implements b.a.b.s.a {

    public final MessagesTask task;

    public MessagesErrorCallback(final MessagesTask task) {
        this.task = task;
    }

    @Override
    public void a(final b.a.b.x error) {
        error.getMessage();
        AppLog.e();
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
