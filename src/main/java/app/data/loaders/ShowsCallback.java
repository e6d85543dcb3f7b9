/*
 * Gathers every page of shows for ShowsPagedLoader into its mShows list and reports the combined
 * list when a page arrives with no next URL. After each page it asks the loader to load the next
 * one.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Show;

import java.util.List;

public class ShowsCallback implements WorkerListener<PageResponse<List<Show>>> {
    private final ShowsPagedLoader loader;

    public ShowsCallback(ShowsPagedLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(PageResponse<List<Show>> result) {
        List<Show> shows = result.getResponseData();
        try {
            loader.mShows.addAll(shows);
            loader.setNextUrl(result.getNextUrl());
            // mIsAllLoaded stops the full list from being delivered twice; for example, three
            // pages lead to a single notifyListSuccess, after the third page.
            if (loader.getNextUrl() == null && !loader.mIsAllLoaded.get()) {
                loader.mIsAllLoaded.set(true);
                loader.notifyListSuccess(loader.mShows);
            }
            loader.loadNextUrl2();
        } catch (Exception e) {
            loader.notifyError(e);
        }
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
