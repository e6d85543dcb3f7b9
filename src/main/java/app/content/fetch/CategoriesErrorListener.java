package app.content.fetch;

import app.util.AppLog;

public class CategoriesErrorListener implements b.a.b.s.a {
    public final CategoriesTask categoriesTask;

    public CategoriesErrorListener(CategoriesTask categoriesTask) {
        this.categoriesTask = categoriesTask;
    }

    @Override
    public void a(b.a.b.x error) {
        error.getMessage();
        AppLog.flush();
        categoriesTask.contentLoader.getAsyncWorker().setError(error);
        categoriesTask.contentLoader.getAsyncWorker().countDown();
    }
}
