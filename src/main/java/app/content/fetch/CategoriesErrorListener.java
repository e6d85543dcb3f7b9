/*
 * Handles a failed categories request by recording the Volley error on the loader's worker and
 * counting the worker down. That releases the CategoriesTask blocked in await.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CategoriesErrorListener implements Response.ErrorListener {
    public final CategoriesTask categoriesTask;

    public CategoriesErrorListener(CategoriesTask categoriesTask) {
        this.categoriesTask = categoriesTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        AppLog.flush();
        categoriesTask.contentLoader.getAsyncWorker().setError(error);
        categoriesTask.contentLoader.getAsyncWorker().countDown();
    }
}
