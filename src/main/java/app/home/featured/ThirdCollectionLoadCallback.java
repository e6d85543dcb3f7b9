/*
 * Receives the load result for the "watch more" editorial collection. On success the collection is
 * stored and that section is reloaded from it. A sign-in failure goes to the fragment's restart
 * handler, and any other failure hides the watch-more container. A cancel changes nothing.
 */
package app.home.featured;

import android.view.View;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.parsers.EditorialCollectionParser;

public class ThirdCollectionLoadCallback implements WorkerListener<EditorialCollectionParser> {
    public final HomeTabFeaturedPageFragment fragment;

    public ThirdCollectionLoadCallback(HomeTabFeaturedPageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EditorialCollectionParser responseParser) {
        // Stored before reloadWatchMore, which reads the collection back from the fragment.
        HomeTabFeaturedPageFragment.setWatchMoreEditorialCollection(fragment, responseParser.getCollection());
        HomeTabFeaturedPageFragment.reloadWatchMore(fragment);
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
            HomeTabFeaturedPageFragment.restartOnSessionInvalidated(fragment);
        } else {
            // Hides just the watch-more section, so one failed collection does not blank the whole
            // page.
            HomeTabFeaturedPageFragment.getWatchMoreContainer(fragment).setVisibility(View.GONE);
        }
    }
}
