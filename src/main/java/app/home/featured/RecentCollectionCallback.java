/*
 * Loader callback for the recently added row of RecentFragment. It hides the adapter's loader on
 * start, shows the error view only before the first load, and appends fetched items only while the
 * fragment's page counter stays under TOTAL_PAGES_TO_SHOW.
 */
package app.home.featured;

import android.content.Context;

import app.callbacks.BaseCallback;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.EditorialCollection;

import model.types.ErrorCode;

public class RecentCollectionCallback extends BaseCallback<EditorialCollection> {

    private final RecentFragment fragment;

    public RecentCollectionCallback(final RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        if (RecentFragment.getRecentAdapter(fragment) != null) {
            // Unlike the genres callback, this hides the loader directly rather than posting the
            // call to the view.
            RecentFragment.getRecentAdapter(fragment).hideLoader();
        }
    }

    @Override
    public Context getContext() {
        return RecentFragment.isHostDestroyed(fragment) ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        if (!fragment.isFragmentDataLoaded()) {
            RecentFragment.showErrorView(fragment, ErrorCode.RECENT_COLLECTION_ERROR, exception.getMessage());
        }
    }

    @Override
    public void onSuccess(EditorialCollection collection) {
        // The count comes first: mPageNumber starts at 0, so the first response makes it 1 and,
        // since 1 < 2, is added; the second makes it 2 and only hides the loader.
        RecentFragment.incrementPageNumber(fragment);
        // If pagination kicks off more than one call (e.g. while scrolling rows), don't append more than TOTAL_PAGES_TO_SHOW loads
        if (RecentFragment.getPageNumber(fragment) < RecentFragment.TOTAL_PAGES_TO_SHOW) {
            super.onSuccess(collection);
            RecentFragment.addRecentItems(fragment, collection.getItems());
        } else {
            onStarted();
        }
    }
}
