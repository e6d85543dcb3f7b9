package app.content.fetch;

import app.util.AppLog;

public class VideosErrorCallback implements b.a.b.s.a {
    public final VideosTask task;

    public VideosErrorCallback(VideosTask task) {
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
