/*
 * Receives the load result for the fragment's main editorial collection. On success the collection
 * is stored and the curated list is refreshed from it. A sign-in failure goes to the fragment's
 * retry handler, and any other failure hides the curated list container. A cancel changes nothing.
 */
package app.home.featured;

import android.view.View;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.parsers.EditorialCollectionParser;

public class SecondCollectionLoadCallback implements WorkerListener<EditorialCollectionParser> {
    public final HomeTabFeaturedPageFragment fragment;

    public SecondCollectionLoadCallback(HomeTabFeaturedPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EditorialCollectionParser responseParser) {
        // Stored before the update call, which builds the curated list from the stored collection.
        HomeTabFeaturedPageFragment.setEditorialCollection(fragment, responseParser.getCollection());
        HomeTabFeaturedPageFragment.updateCuratedListFragment(fragment);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onError(Exception e) {
        HomeTabFeaturedPageFragment.getTag(fragment);
        e.getMessage();
        AppLog.flush();
        if (e instanceof SignInRequiredException) {
            HomeTabFeaturedPageFragment.retryOnSessionInvalidated(fragment);
        } else {
            // Only this section is hidden on failure; the rest of the page is left as it is.
            HomeTabFeaturedPageFragment.getCuratedListContainer(fragment).setVisibility(View.GONE);
        }
    }

}
