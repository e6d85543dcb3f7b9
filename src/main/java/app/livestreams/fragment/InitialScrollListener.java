/*
 * Waits until the list lays out with items, then posts a ScrollToPositionRunnable so the scroll
 * runs after the current layout pass. The runnable sets the flag, which stops further posts; until
 * then, every layout change that finds items posts again.
 */
package app.livestreams.fragment;

import android.view.View;

/**
 * Handles initial scrolling to now playing position when layout is known ready.
 */

public class InitialScrollListener implements View.OnLayoutChangeListener {
    public final HorizontalLiveStreamsFragment fragment;
    public boolean isListScrollPositionInitialized = false;

    public InitialScrollListener(HorizontalLiveStreamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!isListScrollPositionInitialized && fragment.mLiveStreamsAdapter.getListSize() > 0) {
            fragment.mLiveStreamsRecyclerView.post(new ScrollToPositionRunnable(InitialScrollListener.this));
        }
    }
}
