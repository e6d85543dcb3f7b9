/*
 * Appends every element of an incoming list to the list given at construction, via ShowCollector,
 * and returns that same list, so repeated calls keep accumulating into it.
 */
package app.content;

import com.annimon.stream.Stream;
import io.reactivex.functions.Function;

import java.util.List;

public final class ShowCollectingFunction implements Function {
    public final List shows;

    @Override
    public Object apply(Object obj) {
        List result = shows;
        Stream.of((List) obj).forEach(ShowCollector.create(result));
        return result;
    }

    public ShowCollectingFunction(List shows) {
        this.shows = shows;
    }

    public static Function create(List list) {
        return new ShowCollectingFunction(list);
    }
}
