package app.content;

import b.b.a.t;
import d.b.d.b_2;

import java.util.List;

public final class CollectResults implements b_2 {

    public final List results;

    public CollectResults(final List results) {
        this.results = results;
    }

    public static b_2 create(final List results) {
        return new CollectResults(results);
    }

    @Override
    public Object apply(final Object o, final Object o2) {
        final List videos = (List) o;
        final List shows = (List) o2;

        t.a(videos).a(VideoCollector.create(results));
        t.a(shows).a(ShowListCollectorB.create(results));

        return results;
    }
}
