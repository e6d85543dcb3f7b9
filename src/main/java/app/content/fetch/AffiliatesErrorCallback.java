package app.content.fetch;

import app.util.AppLog;

public class AffiliatesErrorCallback implements b.a.b.s.a {

    public final AffiliatesTask task;

    public AffiliatesErrorCallback(final AffiliatesTask task) {
        this.task = task;
    }

    @Override
    public void a(final b.a.b.x error) {
        error.getMessage();
        AppLog.e();
        task.manager.getAsyncWorker().setError(error);
        task.manager.getAsyncWorker().countDown();
    }
}
