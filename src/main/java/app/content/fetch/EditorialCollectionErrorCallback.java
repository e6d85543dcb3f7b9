package app.content.fetch;

public class EditorialCollectionErrorCallback implements b.a.b.s.a {
    public final EditorialCollectionTask task;

    public EditorialCollectionErrorCallback(EditorialCollectionTask task) {
        this.task = task;
    }

    @Override
    public void a(b.a.b.x error) {
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
