package app.content.fetch;

import com.veltavo.discoverygo.models.api.Category;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoriesSuccessListener implements b.a.b.s.b_2<Category[]> {
    public final CategoriesTask categoriesTask;

    public CategoriesSuccessListener(CategoriesTask categoriesTask) {
        this.categoriesTask = categoriesTask;
    }

    @Override
    public void a(Category[] pageResponse) {
        try {
            categoriesTask.contentLoader.getAsyncWorker().setData(
                    (new ArrayList(Arrays.asList(pageResponse)))
            );
        } catch (Exception e) {
            categoriesTask.contentLoader.getAsyncWorker().setError(e);
        }
        categoriesTask.contentLoader.getAsyncWorker().countDown();
    }
}
