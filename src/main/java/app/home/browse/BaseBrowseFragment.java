/*
 * Abstract base for browse-section fragments that adds the marker and data-listener contracts, a
 * log tag per concrete subclass, and the list of browse sections.
 */
package app.home.browse;

import app.callbacks.DataListener;
import app.callbacks.MarkerInterface;
import app.genres.shows.AbstractContentFragment;
import app.util.AppLog;

public abstract class BaseBrowseFragment extends AbstractContentFragment implements MarkerInterface, DataListener {
    public String TAG = AppLog.getTag(getClass());

    /**
     * Returns a display label; GenresFragment returns the localized browse string.
     */
    public abstract String addSettingsRows();

    public enum BrowseSection {
        HOME, SHOWS, CONTINUE_WATCHING, FAVORITE_SHOWS, WATCH_LATER, BROWSE
    }

    @Override
    public void onDetach() {
        AppLog.pause();
        super.onDetach();
    }
}
