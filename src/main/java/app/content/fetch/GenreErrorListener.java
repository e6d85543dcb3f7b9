package app.content.fetch;

import app.util.AppLog;

public class GenreErrorListener implements b.a.b.s.a {
    public final GenreTask genreTask;

    public GenreErrorListener(GenreTask genreTask) {
        this.genreTask = genreTask;
    }

    @Override
    public void a(b.a.b.x error) {
        error.getMessage();
        AppLog.flush();
        genreTask.genreLoader.getAsyncWorker().setError(error);
        genreTask.genreLoader.getAsyncWorker().countDown();
    }
}
