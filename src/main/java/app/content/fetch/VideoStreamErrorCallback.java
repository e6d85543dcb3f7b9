package app.content.fetch;

import app.util.AppLog;

public class VideoStreamErrorCallback implements b.a.b.s.a {

    public final VideoStreamTask task;

    public VideoStreamErrorCallback(final VideoStreamTask task) {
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
