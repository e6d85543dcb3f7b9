/*
 * Feeds a shows-by-airdate page response back to ShowsByAirdateLoader: success saves the next-page
 * URL and then delivers the list of shows, and cancel or error outcomes are forwarded unchanged.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Show;

import java.util.List;

public class ShowsByAirdateCallback implements WorkerListener<PageResponse<List<Show>>> {
    private final ShowsByAirdateLoader loader;

    public ShowsByAirdateCallback(ShowsByAirdateLoader loader) {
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
