/*
 * Loader callback for the shortform row of HomeShortformFragment. Before the first load it reports
 * errors under the recent-collection error code, and it appends fetched items only while the
 * fragment's page count stays under two.
 */
package app.home.featured;

import android.content.Context;

import app.callbacks.BaseCallback;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.EditorialCollection;

import model.types.ErrorCode;

public class SecondCollectionCallback extends BaseCallback<EditorialCollection> {

    private final HomeShortformFragment fragment;

    public SecondCollectionCallback(final HomeShortformFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        if (HomeShortformFragment.getHomeShortformAdapter(fragment) != null) {
            // The adapter is checked again inside the posted task because the view may be torn
            // down before it runs.
            HomeShortformFragment.getShortformRecyclerView(fragment).post(() -> { if (HomeShortformFragment.getHomeShortformAdapter(fragment) != null) HomeShortformFragment.getHomeShortformAdapter(fragment).hideLoader(); });
        }
    }

    @Override
    public Context getContext() {
        // Gives null instead of the activity once the host is destroyed.
        return HomeShortformFragment.isHostDestroyed(fragment) ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        if (!fragment.isFragmentDataLoaded()) {
            HomeShortformFragment.showTrackedError(fragment, ErrorCode.RECENT_COLLECTION_ERROR, exception.getMessage());
        }
    }

    @Override
    public void onSuccess(EditorialCollection collection) {
        // The count comes first: from 0, the first response makes it 1 and is appended; the second
        // makes it 2, fails 2 < 2, and only hides the loader.
        HomeShortformFragment.nextPageNumber(fragment);
        // If pagination kicks off more than one call (e.g. while scrolling rows), don't append more than 2 loads
        if (HomeShortformFragment.getPageNumber(fragment) < 2) {
            super.onSuccess(collection);
            HomeShortformFragment.appendItems(fragment, collection.getItems());
        } else {
            onStarted();
        }
    }
}
