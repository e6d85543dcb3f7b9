/*
 * Receives the result of loading the featured page for a HomeTabFeaturedPageFragment. A parsed
 * page is stored in the fragment and then marks its data as loaded. A sign-in-required failure is
 * handed to the fragment's session handler, and any other failure switches it to an error view. A
 * cancel leaves the fragment unchanged.
 */
package app.home.featured;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.parsers.pages.FeaturedPageParser;

public class FeaturedPageLoadCallback implements WorkerListener<FeaturedPageParser> {
    public final HomeTabFeaturedPageFragment fragment;

    public FeaturedPageLoadCallback(HomeTabFeaturedPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
        HomeTabFeaturedPageFragment.getTag(fragment);
        AppLog.resume();
    }

    @Override
    public void onError(Exception e) {
        HomeTabFeaturedPageFragment.getTag(fragment);
        e.getMessage();
        AppLog.flush();
        // A session failure takes its own recovery path instead of showing an error, so the user
        // is not shown an error screen for an expired sign-in.
        if (e instanceof SignInRequiredException) {
            HomeTabFeaturedPageFragment.resumeOnSessionInvalidated(fragment);
        } else {
            // Other failures show the error view with the featured collection error code and the
            // exception's message.
            HomeTabFeaturedPageFragment.showErrorView(fragment, ErrorCode.FEATURED_COLLECTION_ERROR, e.getMessage());
        }
    }

    @Override
    public void onSuccess(FeaturedPageParser responseParser) {
        // Stored first, so that onFragmentDataLoaded can use the page when it updates the
        // fragment.
        HomeTabFeaturedPageFragment.setFeaturedPage(fragment, responseParser);
        fragment.onFragmentDataLoaded();
    }
}
