/*
 * Rx BiFunction that hands two emitted lists, in order, to ContentRepository.attachShows.
 */
package app.content;

import java.util.List;

import io.reactivex.functions.BiFunction;

public final class ListPairMapper implements BiFunction {

	public final ContentRepository repository;

	public ListPairMapper(final ContentRepository repository) {
		this.repository = repository;
	}

	public static BiFunction create(final ContentRepository repository) {
		return new ListPairMapper(repository);
	}

	@Override
	public Object apply(Object first, Object second) {
		// Both inputs must be Lists, or the casts throw ClassCastException.
		return repository.attachShows((List) first, (List) second);
	}
}
