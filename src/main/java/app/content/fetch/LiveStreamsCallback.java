/*
 * Converts a paged live-stream response into a PageResponse holding a list and the next-page URL,
 * then stores it on the repository's async worker, or stores an error instead.
 */
package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.LiveStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveStreamsCallback implements Response.Listener<PageResponse<LiveStream[]>> {
    public final LiveStreamsTask task;

    public LiveStreamsCallback(LiveStreamsTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(PageResponse<LiveStream[]> response) {
        try {
            // A null page, null array or zero-length array is treated as an error, so an empty
            // page is never stored as data.
            if(response == null || response.getResponseData() == null || response.getResponseData().length == 0)
                throw new Exception("LiveStreams response is null or empty");
            // Copied into an ArrayList so the stored list can be resized, unlike the fixed-size
            // view that Arrays.asList returns.
            List<LiveStream> data = new ArrayList<>(Arrays.asList(response.getResponseData()));
            task.repository.getAsyncWorker().setData(new PageResponse<List<LiveStream>>(data, response.getNextUrl()));
        } catch (Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }
        task.repository.getAsyncWorker().countDown();
    }
}
