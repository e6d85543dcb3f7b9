package app.content.fetch;

public class FeaturedPageErrorCallback implements b.a.b.s.a {
    public final FeaturedPageTask task;

    public FeaturedPageErrorCallback(FeaturedPageTask task) {
        this.task = task;
    }

    @Override
    public void a(b.a.b.x error) {
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
