/*
 * Predicate that is true when a show's id equals the id of the show attached to the video it was
 * created for.
 */
package app.content;

import com.annimon.stream.function.Predicate;

import com.veltavo.models.api.Show;
import com.veltavo.models.api.Video;

public final class ShowMatchesVideo implements Predicate {

    public final Video video;

    public ShowMatchesVideo(final Video video) {
        this.video = video;
    }

    public static Predicate create(final Video video) {
        return new ShowMatchesVideo(video);
    }

    @Override
    public boolean test(final Object o) {
        // Throws if the video has no show attached, or if the tested show's id is null.
        return ((Show) o).getId().equals(video.getShow().getId());
    }
}
