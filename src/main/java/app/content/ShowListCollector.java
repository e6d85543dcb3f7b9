/*
 * Consumer that casts each element to Show and appends it to the list given at construction; a
 * non-Show element throws ClassCastException.
 */
package app.content;

import com.annimon.stream.function.Consumer;
import com.veltavo.models.api.Show;

import java.util.List;

public final class ShowListCollector implements Consumer {

	public final List shows;

	public ShowListCollector(final List shows) {
		this.shows = shows;
	}

	public static Consumer create(final List shows) {
		return new ShowListCollector(shows);
	}

	@Override
	public void accept(Object o) {
		shows.add((Show) o);
	}
}
