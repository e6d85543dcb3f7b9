/*
 * Stream map function that casts each element to Video, throwing ClassCastException for anything
 * else; shared through INSTANCE.
 */
package app.myvideos2;

import com.annimon.stream.function.Function;

import com.veltavo.models.api.Video;

public final class VideoCastFunction implements Function {
    public static final VideoCastFunction INSTANCE = new VideoCastFunction();

    @Override
    public final Object apply(Object i) {
        return (Video) i;
    }

    private VideoCastFunction() {}
}
