/*
 * Relays one page fetch result to an EditorialCollectionLoader. On success it stores the
 * response's next URL on the loader and then passes the data to notifySuccess; cancellations go to
 * notifyCancelled and errors to notifyError.
 */
package app.data.loaders;

import app.presenter.async.WorkerListener;
import app.network.PageResponse;

import com.veltavo.discoverygo.models.api.EditorialCollection;

public class EditorialCollectionSecondListener implements WorkerListener<PageResponse<EditorialCollection>> {

    public final EditorialCollectionLoader loader;

    public EditorialCollectionSecondListener(EditorialCollectionLoader loader) {
        this.loader = loader;
    }

    @Override
        public void onSuccess(PageResponse<EditorialCollection> response) {
            // Storing the next URL first means the loader already holds it when its success
            // notification runs.
            loader.setNextUrl(response.getNextUrl());
            loader.notifySuccess(response.getResponseData());
        }

        @Override
        public void onCancelled() {
            loader.notifyCancelled();
        }

        @Override
        public void onError(Exception exception) {
            loader.notifyError(exception);
        }

}
