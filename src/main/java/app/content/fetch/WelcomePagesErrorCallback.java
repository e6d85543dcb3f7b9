package app.content.fetch;

import app.util.AppLog;

public class WelcomePagesErrorCallback implements b.a.b.s.a {
    public final WelcomePagesTask task;

    public WelcomePagesErrorCallback(WelcomePagesTask task) {
        this.task = task;
    }

    @Override
    public void a(b.a.b.x error) {
        error.getMessage();
        AppLog.flush();
        task.manager.getAsyncWorker().setError(error);
        task.manager.getAsyncWorker().countDown();
    }
}
