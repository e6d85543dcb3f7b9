/*
 * Routes a featured-content page response to its FeaturedLoader: success saves the next-page URL
 * and then passes the Featured object to notifySuccess, while cancel and error outcomes are handed
 * straight through.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.Featured;

public class FeaturedCallback implements WorkerListener<PageResponse<Featured>> {
    private final FeaturedLoader loader;

    public FeaturedCallback(FeaturedLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(PageResponse<Featured> result) {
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
