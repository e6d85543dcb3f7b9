/*
 * Consumer that appends each Video it receives to the list passed in, which the caller owns.
 */
package app.content;

import com.annimon.stream.function.Consumer;

import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoListAdder implements Consumer {

    public final List videos;

    public VideoListAdder(final List videos) {
        this.videos = videos;
    }

    public static Consumer create(final List videos) {
        return new VideoListAdder(videos);
    }

    @Override
    public void accept(final Object o) {
        // The cast rejects non-Video elements with ClassCastException; elements keep the order in
        // which they arrive.
        videos.add((Video) o);
    }
}
