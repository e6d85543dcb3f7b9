/*
 * Turns position-based clicks from CuratedlistVideoAdapter's holders into CuratedListListener
 * calls on the adapter's mCuratedlistVideoAdapterListener. Each handler resolves the position
 * through the adapter at click time, and a position with no item or no Video produces no call.
 * onPlayClick is the one exception: it reports CURATEDLIST_ERROR through onCategorySelected
 * instead.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.CuratedlistItem;
import com.veltavo.discoverygo.models.api.Video;

import model.types.ErrorCode;

public class CuratedlistClickRelay implements CuratedlistVideoAdapter.CuratedlistClickListener {

    public CuratedlistClickRelay(CuratedlistVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        // getItem may give null for a position; the listener is then not called.
        CuratedlistItem curatedlistItem = this.adapter.getItem(position);
        if (curatedlistItem != null) {
            adapter.mCuratedlistVideoAdapterListener.onCuratedSelected(curatedlistItem);
        }
    }

    @Override
    public void onInfoClick(int position) {
        // getVideo gives null both for a missing item and for an item whose payload is not a
        // Video, so such rows raise nothing.
        Video video = this.adapter.getVideo(position);
        if (video != null) {
            adapter.mCuratedlistVideoAdapterListener.onVideoHighlighted(video);
        }
    }

    @Override
    public void onShareClick(int position) {
        Video video = this.adapter.getVideo(position);
        if (video != null) {
            adapter.mCuratedlistVideoAdapterListener.onVideoInfo(video);
        }
    }

    @Override
    public void onPlayClick(int position) {
        Video video = this.adapter.getVideo(position);
        if (video != null) {
            adapter.mCuratedlistVideoAdapterListener.onVideoOpened(video);
        }
        else {
            // Reached whenever the position holds no Video, including a missing item, so the
            // listener receives an error code instead of a video.
            adapter.mCuratedlistVideoAdapterListener.onCategorySelected(ErrorCode.CURATEDLIST_ERROR);
        }
    }

    /**
     * Set once in the constructor. createItemViewHolder builds one relay per holder, all pointing
     * at the same adapter.
     */
    public final CuratedlistVideoAdapter adapter;
}
