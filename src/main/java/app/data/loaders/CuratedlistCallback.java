/*
 * Relays a curated-list page response to its CuratedlistLoader: success records the next-page URL
 * and delivers the single Curatedlist through notifySuccess, and cancellation or errors are
 * forwarded as they are.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Curatedlist;

public class CuratedlistCallback implements WorkerListener<PageResponse<Curatedlist>> {
    private final CuratedlistLoader loader;

    public CuratedlistCallback(CuratedlistLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(PageResponse<Curatedlist> result) {
        loader.setNextUrl(result.getNextUrl());
        loader.notifySuccess(result.getResponseData());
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
