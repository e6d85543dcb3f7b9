/*
 * Stores a successful video stream as the worker's data, or an error if the response is null. In
 * both cases it then counts the worker down so VideoStreamTask stops waiting.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.VideoStream;

public class VideoStreamSuccessCallback implements Response.Listener<VideoStream> {

    public final VideoStreamTask task;

    public VideoStreamSuccessCallback(final VideoStreamTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final VideoStream videoStream) {
        try {
            if (videoStream == null) {
                throw new Exception("VideoStream response is null");
            }

            task.repository.getAsyncWorker().setData(videoStream);
        } catch (Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }

        task.repository.getAsyncWorker().countDown();
    }
}
