package app.content;

import b.b.a.a.b_2;

import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoSplitter implements b_2 {

    public final ContentRepository contentRepository;

    public final List shows;
    public final List markers;

    public VideoSplitter(final ContentRepository contentRepository, final List shows, final List markers) {
        this.contentRepository = contentRepository;
        this.shows = shows;
        this.markers = markers;
    }

    public static b_2 create(final ContentRepository contentRepository, final List shows, final List markers) {
        return new VideoSplitter(contentRepository, shows, markers);
    }

    @Override
    public void accept(final Object o) {
        final Video video = (Video) o;

        contentRepository.attachShow(shows, video);
        contentRepository.applyProgress(markers, video);
    }
}
