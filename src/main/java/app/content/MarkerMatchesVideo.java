package app.content;

import b.b.a.a.d_2;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.Video;

public final class MarkerMatchesVideo implements d_2 {

    public final Video video;

    public MarkerMatchesVideo(final Video video) {
        this.video = video;
    }

    public static d_2 create(final Video video) {
        return new MarkerMatchesVideo(video);
    }

    @Override
    public boolean test(final Object o) {
        return ((Marker) o).getVideoId().equals(video.getId());
    }
}
