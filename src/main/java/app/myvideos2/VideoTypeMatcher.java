package app.myvideos2;

import b.b.a.a.d_2;

import com.veltavo.models.api.MediaContent;
import com.veltavo.models.api.Video;

public final class VideoTypeMatcher implements d_2 {
    public static final VideoTypeMatcher INSTANCE = new VideoTypeMatcher();

    @Override
    public final boolean test(Object item) {
        return (MediaContent) item instanceof Video;
    }

    private VideoTypeMatcher() {}
}
