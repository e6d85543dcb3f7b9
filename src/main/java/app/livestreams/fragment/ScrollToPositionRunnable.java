/*
 * Scrolls the list to the adapter's now-playing position and marks the owning
 * InitialScrollListener as done. Only positions above zero count: for 3 it scrolls to 3 and sets
 * the flag, while for 0 the flag stays false and later layouts post again.
 */
package app.livestreams.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runnable to actually scroll after recycler is ready
 */

public class ScrollToPositionRunnable implements Runnable {
    public final InitialScrollListener listener;

    public ScrollToPositionRunnable(InitialScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        int position = listener.fragment.mLiveStreamsAdapter.getNowPlayingPosition();
        if (position > 0) {
            listener.isListScrollPositionInitialized = true;
            // The view may have been destroyed between the post and this run.
            if (listener.fragment.mLiveStreamsRecyclerView != null) {
                listener.fragment.mLiveStreamsRecyclerView.scrollToPosition(position);
            }
        }
    }
}
