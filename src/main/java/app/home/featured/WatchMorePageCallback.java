/*
 * Pagination callback for HomeWatchMoreFragment. It counts each successful page and appends pages
 * while the count is under the limit. It hides the list's loading indicator through a task posted
 * to the RecyclerView.
 */
package app.home.featured;

import android.content.Context;

import app.callbacks.BaseCallback;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.EditorialCollection;

public class WatchMorePageCallback extends BaseCallback<EditorialCollection> {

    private final HomeWatchMoreFragment fragment;

    public WatchMorePageCallback(HomeWatchMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Returns null once the host activity is destroyed, and the fragment's activity otherwise.
        return HomeWatchMoreFragment.isHostDestroyed(fragment) ? null : fragment.getActivity();
    }

    @Override
    public void onSuccess(EditorialCollection result) {
        // Stop loading once the page limit has been reached.
        HomeWatchMoreFragment.nextPageNumber(fragment);
        // The counter starts at 0. The first page raises it to 1 and is appended. The second
        // raises it to 2, which reaches TOTAL_PAGES_TO_SHOW, so that page is dropped, the loader
        // is hidden, and super.onSuccess is not called.
        if (HomeWatchMoreFragment.getPageNumber(fragment) >= HomeWatchMoreFragment.TOTAL_PAGES_TO_SHOW) {
            onStarted();
            return;
        }
        super.onSuccess(result);
        HomeWatchMoreFragment.appendItems(fragment, result.getItems());
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // The error view is shown only if the first load has not completed. Failures on later
        // pages show no error view here.
        if (!fragment.isFragmentDataLoaded()) {
            HomeWatchMoreFragment.showTrackedError(fragment, ErrorCode.FEATURED_COLLECTION_ERROR, e.getMessage());
        }
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        if (HomeWatchMoreFragment.getWatchMoreAdapter(fragment) != null) {
            // hideLoader runs in a task posted to the RecyclerView. The adapter is checked again
            // inside the task because onDestroyView may null it before the task runs.
            HomeWatchMoreFragment.getWatchMoreRecyclerView(fragment).post(new Runnable() {
                @Override
                public void run() {
                    if (HomeWatchMoreFragment.getWatchMoreAdapter(fragment) != null) {
                        HomeWatchMoreFragment.getWatchMoreAdapter(fragment).hideLoader();
                    }
                }
            });
        }
    }
}
