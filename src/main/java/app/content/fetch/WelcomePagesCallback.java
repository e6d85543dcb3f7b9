/*
 * Copies the welcome-pages array into a list and stores it on the content manager's async worker,
 * then counts down so WelcomePagesTask resumes.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.WelcomePages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WelcomePagesCallback implements Response.Listener<WelcomePages[]> {
    public final WelcomePagesTask task;

    public WelcomePagesCallback(WelcomePagesTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(WelcomePages[] response) {
        try {
            // There is no emptiness check here: an empty array is stored as an empty list, while a
            // null array throws a NullPointerException that is stored as the error.
            List<WelcomePages> data = new ArrayList<>(Arrays.asList(response));
            task.manager.getAsyncWorker().setData(data);
        } catch (Exception e) {
            task.manager.getAsyncWorker().setError(e);
        }
        task.manager.getAsyncWorker().countDown();

    }
}
