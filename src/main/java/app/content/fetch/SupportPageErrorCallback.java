package app.content.fetch;

import app.util.AppLog;

public class SupportPageErrorCallback implements b.a.b.s.a {
    public final SupportPageTask task;

    public SupportPageErrorCallback(SupportPageTask task) {
        this.task = task;
    }

    @Override
    public void a(b.a.b.x error) {
        error.getMessage();
        AppLog.flush();
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
