/*
 * Passes Moreshows fetch results to a MoreshowsPagination; cancellations and errors are forwarded
 * unchanged.
 */
package app.data.loaders;

import app.presenter.async.WorkerListener;
import app.network.PageResponse;

import com.veltavo.discoverygo.models.api.Moreshows;

public class MoreshowsListener implements WorkerListener<PageResponse<Moreshows>> {

    public final MoreshowsPagination pagination;

    public MoreshowsListener(MoreshowsPagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public void onSuccess(PageResponse<Moreshows> response) {
        // The response's next URL is ignored. After a success, loadNextUrl2 finds no next page and
        // calls onStarted on the callback instead of loading another page.
        pagination.setNextUrl(null);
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
