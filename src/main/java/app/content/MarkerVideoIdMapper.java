/*
 * Function that maps a Marker to its video id, exposed as one shared stateless instance.
 */
package app.content;

import com.annimon.stream.function.Function;

import com.veltavo.models.api.Marker;

public final class MarkerVideoIdMapper implements Function {
    public static final MarkerVideoIdMapper instance = new MarkerVideoIdMapper();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object o) {
        // Any input that is not a Marker throws ClassCastException.
        return ((Marker) o).getVideoId();
    }
}
