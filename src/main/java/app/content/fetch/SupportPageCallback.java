/*
 * Stores the first support page of the response on the repository's async worker, treating a null
 * or empty array as an error. It counts down in every case so the waiting SupportPageTask resumes.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.SupportPage;

public class SupportPageCallback implements Response.Listener<SupportPage[]> {
    public final SupportPageTask task;

    public SupportPageCallback(SupportPageTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(SupportPage[] response) {
        try {
            if(response == null || response.length == 0)
                throw new Exception("Support Page response is null or empty");
            // Any further pages in the array are ignored.
            task.repository.getAsyncWorker().setData(response[0]);
        } catch (Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }
        task.repository.getAsyncWorker().countDown();
    }
}
