/*
 * Forwards results of the popular-collection request made by EditorialCollectionTaskLoader: on
 * success it saves the next-page URL and then delivers the single EditorialCollection, while
 * cancel and error outcomes go straight to the loader.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.EditorialCollection;

public class EditorialCollectionPageCallback implements WorkerListener<PageResponse<EditorialCollection>> {
    private final EditorialCollectionTaskLoader loader;

    public EditorialCollectionPageCallback(EditorialCollectionTaskLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(PageResponse<EditorialCollection> result) {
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
