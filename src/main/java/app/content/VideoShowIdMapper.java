/*
 * Function that maps a Video to the id of its attached show, exposed as one shared instance.
 */
package app.content;

import com.annimon.stream.function.Function;

import com.veltavo.models.api.Video;

public final class VideoShowIdMapper implements Function {
    public static final VideoShowIdMapper instance = new VideoShowIdMapper();


    @Override
    public Object apply(final Object o) {
        // Throws if the video has no show attached.
        return ((Video) o).getShow().getId();
    }

    public static Function getInstance() {
        return instance;
    }

}
