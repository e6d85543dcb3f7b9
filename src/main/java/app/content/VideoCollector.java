/*
 * Consumer that appends each Video it receives to a caller-owned list; CollectResults uses it to
 * put videos into its result list.
 */
package app.content;

import com.annimon.stream.function.Consumer;

import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoCollector implements Consumer {

    public final List videos;

    public VideoCollector(final List videos) {
        this.videos = videos;
    }

    public static Consumer create(final List videos) {
        return new VideoCollector(videos);
    }

    @Override
    public void accept(final Object o) {
        // Elements are appended in the order received, and a non-Video element throws
        // ClassCastException.
        videos.add((Video) o);
    }
}
