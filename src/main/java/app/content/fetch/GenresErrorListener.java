package app.content.fetch;

public class GenresErrorListener implements b.a.b.s.a {
    public final GenresTask genresTask;

    public GenresErrorListener(GenresTask genresTask) {
        this.genresTask = genresTask;
    }

    @Override
    public void a(b.a.b.x error) {
        genresTask.genreLoader.getAsyncWorker().setError(error);
        genresTask.genreLoader.getAsyncWorker().countDown();
    }
}
