package app.content;

import b.b.a.t;
import d.b.d.g;

import java.util.List;

public final class ShowCollectingFunction implements g {
    public final List shows;

    @Override
    public Object apply(Object obj) {
        List result = shows;
        t.a((List) obj).a(ShowCollector.create(result));
        return result;
    }

    public ShowCollectingFunction(List shows) {
        this.shows = shows;
    }

    public static g create(List list) {
        return new ShowCollectingFunction(list);
    }
}
