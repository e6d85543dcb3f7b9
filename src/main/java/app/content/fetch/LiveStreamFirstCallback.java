/*
 * Adapts a listener for a single live stream so it can receive a live-stream page. On success it
 * passes on the first stream, while errors and cancellation go straight through unchanged.
 */
package app.content.fetch;

import com.veltavo.discoverygo.models.api.LiveStream;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import java.util.List;

public class LiveStreamFirstCallback implements WorkerListener<PageResponse<List<LiveStream>>> {

    public final VideoRepository repository;
    public final WorkerListener listener;

    public LiveStreamFirstCallback(final VideoRepository repository, final WorkerListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(final PageResponse<List<LiveStream>> liveStreams) {
        Exception exception = null;

        try {
            // A null page, null data or an empty list throws here, and so does any exception from
            // the wrapped listener's own onSuccess. Each of these cases ends in onError instead.
            listener.onSuccess(liveStreams.getResponseData().get(0));
        } catch (Exception e) {
            exception = e;
        }

        if (exception != null) {
            listener.onError(exception);
        }
    }

    @Override
    public void onError(final Exception e) {
        listener.onError(e);
    }

    @Override
    public void onCancelled() {
        listener.onCancelled();
    }
}
