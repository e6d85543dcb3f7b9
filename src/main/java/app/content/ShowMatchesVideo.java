package app.content;

import b.b.a.a.d_2;

import com.veltavo.models.api.Show;
import com.veltavo.models.api.Video;

public final class ShowMatchesVideo implements d_2 {

    public final Video video;

    public ShowMatchesVideo(final Video video) {
        this.video = video;
    }

    public static d_2 create(final Video video) {
        return new ShowMatchesVideo(video);
    }

    @Override
    public boolean test(final Object o) {
        return ((Show) o).getId().equals(video.getShow().getId());
    }
}
