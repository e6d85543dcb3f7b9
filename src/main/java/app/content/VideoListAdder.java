package app.content;

import b.b.a.a.b_2;

import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoListAdder implements b_2 {

    public final List videos;

    public VideoListAdder(final List videos) {
        this.videos = videos;
    }

    public static b_2 create(final List videos) {
        return new VideoListAdder(videos);
    }

    @Override
    public void accept(final Object o) {
        videos.add((Video) o);
    }
}
