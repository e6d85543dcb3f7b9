/*
 * Consumer that appends each Show it receives to the list given at construction, so the caller
 * owns and reads that list.
 */
package app.content;

import com.annimon.stream.function.Consumer;

import com.veltavo.models.api.Show;

import java.util.List;

public final class ShowListAdder implements Consumer {

    public final List shows;

    public ShowListAdder(final List shows) {
        this.shows = shows;
    }

    public static Consumer create(final List shows) {
        return new ShowListAdder(shows);
    }

    @Override
    public void accept(final Object o) {
        // A non-Show element throws ClassCastException before anything is added.
        shows.add((Show) o);
    }
}
