/*
 * Maps position-based clicks from ShowVideoAdapter's holders onto ContentListener calls on the
 * adapter's mShowVideoAdapterListener. Each handler looks the Video up at click time and does
 * nothing when the position has no item.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.Video;

public class ShowVideoClickRelay implements ShowVideoAdapter.ShowVideoClickListener {
    public ShowVideoClickRelay(final ShowVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        // getItem may give null for a position; the listener is then skipped.
        Video video = this.adapter.getItem(position);
        if (video != null) {
            adapter.mShowVideoAdapterListener.onEpisodeClicked(video);
        }
    }

    @Override
    public void onInfoClick(int position) {
        Video video = this.adapter.getItem(position);
        if (video != null) {
            adapter.mShowVideoAdapterListener.onVideoInfoClicked(video);
        }
    }

    @Override
    public void onClipClick(int position) {
        Video video = this.adapter.getItem(position);
        if (video != null) {
            adapter.mShowVideoAdapterListener.onClipClicked(video);
        }
    }

    @Override
    public void onPlayClick(int position) {
        // getVideo simply returns getItem, so this null check behaves like the other handlers.
        Video video = this.adapter.getVideo(position);
        if (video != null) {
            adapter.mShowVideoAdapterListener.onEpisodePlayClicked(video);
        }
    }

    /**
     * Set once in the constructor; each holder's relay points at the adapter that created it.
     */
    public final ShowVideoAdapter adapter;
}
