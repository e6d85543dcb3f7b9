/*
 * Predicate that is true when a marker's video id equals the id of the video it was created for.
 */
package app.content;

import com.annimon.stream.function.Predicate;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.Video;

public final class MarkerMatchesVideo implements Predicate {

    public final Video video;

    public MarkerMatchesVideo(final Video video) {
        this.video = video;
    }

    public static Predicate create(final Video video) {
        return new MarkerMatchesVideo(video);
    }

    @Override
    public boolean test(final Object o) {
        // Calls equals on the marker's video id, so a marker with a null video id throws instead
        // of testing false.
        return ((Marker) o).getVideoId().equals(video.getId());
    }
}
