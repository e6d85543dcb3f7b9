/*
 * Implements the info page's WatchlistActions by forwarding a video to the host activity's
 * VideoMenuListener, which is read from the fragment on each call. The int argument is never used.
 */
package app.home.browse;

import com.veltavo.discoverygo.models.api.Video;

/**
 * a callback wrapper that delegates to the attached listeners.
 */
public class WatchlistCallbackAdapter implements InfoPageFragment.WatchlistActions {

    private final InfoPageFragment fragment;

    public WatchlistCallbackAdapter(final InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWatchlistAdded(int type) {
        // The added and removed callbacks do nothing until the fragment holds a video.
        // onVideoChosen has no such check and passes on whatever video it is given.
        if (fragment.mRecent != null) {
            fragment.mHomeActivityRecentListener.onVideoShare(fragment.mRecent);
        }
    }

    @Override
    public void onWatchlistRemoved(int type) {
        if (fragment.mRecent != null) {
            fragment.mHomeActivityRecentListener.onVideoDownload(fragment.mRecent);
        }
    }

    @Override
    public void onVideoChosen(Video video) {
        fragment.mHomeActivityRecentListener.onVideoRemove(video);
    }

}
