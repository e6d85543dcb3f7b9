/*
 * Relays the outcome of one page fetch to an EditorialCollectionPagination, which then notifies
 * its own callback; cancellations and errors go straight to the matching notify methods.
 */
package app.data.loaders;

import app.presenter.async.WorkerListener;
import app.network.PageResponse;

import com.veltavo.discoverygo.models.api.EditorialCollection;

public class EditorialCollectionListener implements WorkerListener<PageResponse<EditorialCollection>> {

    public final EditorialCollectionPagination pagination;

    public EditorialCollectionListener(EditorialCollectionPagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public void onSuccess(PageResponse<EditorialCollection> response) {
        // The next URL is stored before the data is delivered, so a callback reacting to it
        // already sees the new value; setNextUrl turns a blank URL into null.
        pagination.setNextUrl(response.getNextUrl());
        pagination.notifySuccess(response.getResponseData());
    }

    @Override
    public void onCancelled() {
        pagination.notifyCancelled();
    }

    @Override
    public void onError(Exception exception) {
        pagination.notifyError(exception);
    }

}
