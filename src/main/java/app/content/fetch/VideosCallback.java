/*
 * Turns a paged video response into a PageResponse of a resizable video list plus the next-page
 * URL and stores it on the repository's async worker. A null page, null array or zero-length array
 * becomes the worker's error instead.
 */
package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideosCallback implements Response.Listener<PageResponse<Video[]>> {
    public final VideosTask task;

    public VideosCallback(VideosTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(PageResponse<Video[]> response) {
        try {
            if(response == null || response.getResponseData() == null || response.getResponseData().length == 0)
                throw new Exception("Videos response is null or empty");
            List<Video> data = new ArrayList<>(Arrays.asList(response.getResponseData()));
            task.repository.getAsyncWorker().setData(new PageResponse<List<Video>>(data, response.getNextUrl()));
        } catch (Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }
        // Reached after both the success and the error path, so VideosTask stops waiting either
        // way.
        task.repository.getAsyncWorker().countDown();
    }
}
