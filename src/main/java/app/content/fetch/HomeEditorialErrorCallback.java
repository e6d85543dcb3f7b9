package app.content.fetch;

public class HomeEditorialErrorCallback implements b.a.b.s.a {
    public final ExpandedCuratedListTask task;

    public HomeEditorialErrorCallback(ExpandedCuratedListTask task) {
        this.task = task;
    }

    @Override
    public void a(b.a.b.x error) {
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
