/*
 * Adapts a paged video listener into a single-video one: success forwards only the first video of
 * the page, while cancel and error pass straight through.
 */
package app.content.fetch;

import app.presenter.async.WorkerListener;
import app.network.PageResponse;

import com.veltavo.discoverygo.models.api.Video;

import java.util.List;

public class FirstVideoCallback implements WorkerListener<PageResponse<List<Video>>> {
    public final VideoRepository repository;
    public final WorkerListener listener;

    public FirstVideoCallback(VideoRepository repository, WorkerListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override public void onSuccess(PageResponse<List<Video>> data) {
        try {
            // A null page, null list or empty list throws here (for example, get(0) on an empty
            // list) and is reported through onError instead.
            listener.onSuccess(data.getResponseData().get(0));
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    @Override public void onCancelled() {
        listener.onCancelled();
    }

    @Override public void onError(Exception error) {
        listener.onError(error);
    }
}
