/*
 * Forwards the start and end of each touch on the list to the host's PlayerTouchListener:
 * ACTION_DOWN calls onPlayerTapped and ACTION_UP calls onTouchEnded. Returning false never claims
 * the gesture, so the list still scrolls and handles item taps.
 */
package app.livestreams.fragment;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Used to proxy the touch to the activity
 */

public class LiveStreamsTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final HorizontalLiveStreamsFragment fragment;

    public LiveStreamsTouchListener(HorizontalLiveStreamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.getFragmentTouchListener().onPlayerTapped();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            fragment.getFragmentTouchListener().onTouchEnded();
        }
        return false;
    }
}
