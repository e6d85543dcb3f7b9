/*
 * Relays the outcome of an affiliates page request back to its AffiliatesLoader: a success stores
 * the next-page URL and passes the affiliate list on, while cancellation and errors are forwarded
 * unchanged.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Affiliate;

import java.util.List;

public class AffiliatesCallback implements WorkerListener<PageResponse<List<Affiliate>>> {
    private final AffiliatesLoader loader;

    public AffiliatesCallback(AffiliatesLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(PageResponse<List<Affiliate>> result) {
        String message = "nextUrl: " + result.getNextUrl();
        AppLog.pause();

        List<Affiliate> videos = result.getResponseData();
        // The next URL is set first, so the loader already holds the new page link by the time the
        // list is delivered.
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
