/*
 * Returns a shows-by-name page response to ShowsByNameLoader: success stores the next-page URL and
 * passes the list of shows to notifyListSuccess, and cancellation or errors go straight to the
 * loader.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Show;

import java.util.List;

public class ShowsByNameCallback implements WorkerListener<PageResponse<List<Show>>> {
    private final ShowsByNameLoader loader;

    public ShowsByNameCallback(ShowsByNameLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(PageResponse<List<Show>> result) {
        List<Show> shows = result.getResponseData();
        loader.setNextUrl(result.getNextUrl());
        loader.notifyListSuccess(shows);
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
