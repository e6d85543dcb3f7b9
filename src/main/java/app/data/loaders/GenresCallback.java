/*
 * Passes a genres page response back to GenresLoader: success stores the next-page URL before
 * handing the genre list to notifyListSuccess, and cancellation or failure is forwarded directly.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Genre;

import java.util.List;

public class GenresCallback implements WorkerListener<PageResponse<List<Genre>>> {
    private final GenresLoader loader;

    public GenresCallback(GenresLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(PageResponse<List<Genre>> result) {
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
