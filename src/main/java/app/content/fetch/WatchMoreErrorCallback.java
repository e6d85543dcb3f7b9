package app.content.fetch;

public class WatchMoreErrorCallback implements b.a.b.s.a {

    public final WatchMoreListTask task;

    public WatchMoreErrorCallback(final WatchMoreListTask task) {
        this.task = task;
    }

    @Override
    public void a(final b.a.b.x error) {
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
