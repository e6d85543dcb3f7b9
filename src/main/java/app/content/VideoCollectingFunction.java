/*
 * Appends every element of the incoming list to the list captured at construction through
 * VideoListCollector and returns that same list; observeAll creates a fresh list per call.
 */
package app.content;

import com.annimon.stream.Stream;
import io.reactivex.functions.Function;

import java.util.List;

public final class VideoCollectingFunction implements Function {
    public final List videos;

    @Override
    public Object apply(Object obj) {
        List result = videos;
        Stream.of((List) obj).forEach(VideoListCollector.create(result));
        return result;
    }

    public VideoCollectingFunction(List videos) {
        this.videos = videos;
    }

    public static Function create(List list) {
        return new VideoCollectingFunction(list);
    }
}
