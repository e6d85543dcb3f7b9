package app.content;

import b.b.a.a.b_2;

import com.veltavo.models.api.Show;

import java.util.List;

public final class ShowListAdder implements b_2 {

    public final List shows;

    public ShowListAdder(final List shows) {
        this.shows = shows;
    }

    public static b_2 create(final List shows) {
        return new ShowListAdder(shows);
    }

    @Override
    public void accept(final Object o) {
        shows.add((Show) o);
    }
}
