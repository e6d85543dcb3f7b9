/*
 * Per-video consumer that calls the repository's attachShow with the shared show list, then
 * applyProgress with the shared marker list. Each video is thereby linked to its show and its
 * progress.
 */
package app.content;

import com.annimon.stream.function.Consumer;

import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoSplitter implements Consumer {

    public final ContentRepository contentRepository;

    public final List shows;
    public final List markers;

    public VideoSplitter(final ContentRepository contentRepository, final List shows, final List markers) {
        this.contentRepository = contentRepository;
        this.shows = shows;
        this.markers = markers;
    }

    public static Consumer create(final ContentRepository contentRepository, final List shows, final List markers) {
        return new VideoSplitter(contentRepository, shows, markers);
    }

    @Override
    public void accept(final Object o) {
        final Video video = (Video) o;

        // Every video receives the same list references from construction. The show is attached
        // first and progress second.
        contentRepository.attachShow(shows, video);
        contentRepository.applyProgress(markers, video);
    }
}
