/*
 * Receives the parsed Category array for a CategoriesTask, stores it as a list on the loader's
 * worker, and counts the worker down so the waiting task can resume.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Category;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoriesSuccessListener implements Response.Listener<Category[]> {
    public final CategoriesTask categoriesTask;

    public CategoriesSuccessListener(CategoriesTask categoriesTask) {
        this.categoriesTask = categoriesTask;
    }

    @Override
    public void onResponse(Category[] pageResponse) {
        try {
            categoriesTask.contentLoader.getAsyncWorker().setData(
                    (new ArrayList(Arrays.asList(pageResponse)))
            );
        } catch (Exception e) {
            categoriesTask.contentLoader.getAsyncWorker().setError(e);
        }
        // This runs outside the try, so the waiting task is released whether setData succeeded or
        // threw.
        categoriesTask.contentLoader.getAsyncWorker().countDown();
    }
}
