/*
 * RxJava zip combiner that takes a list of videos and a list of shows. It adds them to the list
 * given at construction and returns that same list instance.
 */
package app.content;

import com.annimon.stream.Stream;
import io.reactivex.functions.BiFunction;

import java.util.List;

public final class CollectResults implements BiFunction {

    public final List results;

    public CollectResults(final List results) {
        this.results = results;
    }

    public static BiFunction create(final List results) {
        return new CollectResults(results);
    }

    @Override
    public Object apply(final Object o, final Object o2) {
        final List videos = (List) o;
        final List shows = (List) o2;

        // Videos go to VideoCollector before shows go to ShowListCollectorB, and both are bound to
        // results. The shared list grows on every call and is never cleared.
        Stream.of(videos).forEach(VideoCollector.create(results));
        Stream.of(shows).forEach(ShowListCollectorB.create(results));

        return results;
    }
}
