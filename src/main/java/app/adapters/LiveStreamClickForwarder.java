/*
 * Turns a clicked position from the live-streams adapter into an onLiveTapped call with that
 * LiveStream, and does nothing when the adapter has no item there.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.LiveStream;

public class LiveStreamClickForwarder implements LiveStreamsAdapter.LiveStreamClickListener {
    public final LiveStreamsAdapter adapter;

    public LiveStreamClickForwarder(LiveStreamsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int pPosition) {
        LiveStream item = adapter.getItem(pPosition);
        if (item != null) {
            adapter.mLiveStreamsAdapterListener.onLiveTapped(item);
        }
    }
}
