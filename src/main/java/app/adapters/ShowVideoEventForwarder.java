package app.adapters;

import com.veltavo.discoverygo.models.api.Show;

/**
 * An implementation of {@link ShelfAdapter.ShowVideoEvents} that forwards the events
 * to the adapter's listener.
 */
public class ShowVideoEventForwarder implements ShelfAdapter.ShowVideoEvents {
    public final ShelfAdapter adapter;

    public ShowVideoEventForwarder(ShelfAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Neither method checks mShowVideoAdapterListener, so it must be set before any event is
     * forwarded.
     */
    @Override
    public void onShowSelected(Show show) {
        adapter.mShowVideoAdapterListener.onShowClicked(show);
    }

    @Override
    public void onShowVideoMore() {
        adapter.mShowVideoAdapterListener.onMoreShowsClicked();
    }
}
