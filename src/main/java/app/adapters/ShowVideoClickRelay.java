package app.adapters;

import com.veltavo.discoverygo.models.api.Video;

public class ShowVideoClickRelay implements ShowVideoAdapter.ShowVideoClickListener {
    public ShowVideoClickRelay(final ShowVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        Video video = this.adapter.getItem(position);
        if (video != null) {
            adapter.mShowVideoAdapterListener.onVideoUpdated(video);
        }
    }

    @Override
    public void onInfoClick(int position) {
        Video video = this.adapter.getItem(position);
        if (video != null) {
            adapter.mShowVideoAdapterListener.onVideoRemoved(video);
        }
    }

    @Override
    public void onShareClick(int position) {
        Video video = this.adapter.getItem(position);
        if (video != null) {
            adapter.mShowVideoAdapterListener.onVideoMoved(video);
        }
    }

    @Override
    public void onPlayClick(int position) {
        Video video = this.adapter.getVideo(position);
        if (video != null) {
            adapter.mShowVideoAdapterListener.onVideoLoaded(video);
        }
    }

    public final ShowVideoAdapter adapter;
}
