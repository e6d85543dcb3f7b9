/*
 * Stream consumer that casts each item to Show and appends it to the list given at creation, so
 * the caller's list is filled in place.
 */
package app.content;

import com.annimon.stream.function.Consumer;

import com.veltavo.models.api.Show;

import java.util.List;

public final class ShowCollector implements Consumer {
	public final List list;

	public ShowCollector(final List list) {
		this.list = list;
	}

	public static Consumer create(final List list) {
		return new ShowCollector(list);
	}

	@Override
	public void accept(final Object show) {
		list.add((Show) show);
	}
}
