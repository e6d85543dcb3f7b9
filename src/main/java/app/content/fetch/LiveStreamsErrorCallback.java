package app.content.fetch;

import app.util.AppLog;

public class LiveStreamsErrorCallback implements b.a.b.s.a {
    public final LiveStreamsTask task;

    public LiveStreamsErrorCallback(LiveStreamsTask task) {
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
