/*
 * Delivers a live-stream page response to its LiveStreamPagination loader: success records the
 * next-page URL and then hands over the list of streams, and cancellation or errors are relayed
 * unchanged.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.LiveStream;

import java.util.List;

public class LiveStreamsCallback implements WorkerListener<PageResponse<List<LiveStream>>> {
    private final LiveStreamPagination loader;

    public LiveStreamsCallback(LiveStreamPagination loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(PageResponse<List<LiveStream>> result) {
        loader.setNextUrl(result.getNextUrl());
        loader.notifyListSuccess(result.getResponseData());
    }

    @Override
    public void onCancelled() {
        loader.notifyCancelled();
    }

    @Override
    public void onError(Exception e) {
        loader.notifyError(e);
    }
}
