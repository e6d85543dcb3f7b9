package app.go.core.fragments.videoplayer.upnext;

import app.player.upnext.VideoInfoFragment;

import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * Up next from the now playing video's more episodes (the first one).
 */
public class RecommendedUpNextFragment extends VideoInfoFragment {

    @Override
    public void requestVideo(VideoLoadCallback callback) {
        loadMoreEpisodes(callback);
    }

    @Override
    public String getHref() {
        return getNowPlayingVideo() != null ? getNowPlayingVideo().getLinksHref(RelEnum.MORE_EPISODES) : null;
    }
}
