/*
 * Stream predicate with the same test as VideoTypeFilter: true only for Video, false for null, and
 * ClassCastException for non-MediaContent arguments.
 */
package app.myvideos2;

import com.annimon.stream.function.Predicate;

import com.veltavo.models.api.MediaContent;
import com.veltavo.models.api.Video;

public final class VideoTypeMatcher implements Predicate {
    public static final VideoTypeMatcher INSTANCE = new VideoTypeMatcher();

    @Override
    public final boolean test(Object item) {
        return (MediaContent) item instanceof Video;
    }

    private VideoTypeMatcher() {}
}
