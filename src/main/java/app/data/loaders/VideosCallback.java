/*
 * Returns a videos page response to VideosLoader: success stores the next-page URL and then hands
 * the list of videos to notifyListSuccess, while cancellation and errors are forwarded to the
 * loader unchanged.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Video;

import java.util.List;

public class VideosCallback implements WorkerListener<PageResponse<List<Video>>> {
    private final VideosLoader loader;

    public VideosCallback(VideosLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(PageResponse<List<Video>> result) {
        List<Video> videos = result.getResponseData();

        loader.setNextUrl(result.getNextUrl());
        loader.notifyListSuccess(videos);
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
