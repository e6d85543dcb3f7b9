/*
 * Rx BiFunction that passes two PaginatedResult emissions, in order, to
 * ContentRepository.attachShowsToPage.
 */
package app.content;

import com.veltavo.models.api.PaginatedResult;

import io.reactivex.functions.BiFunction;

public final class PaginatedPairMapperB implements BiFunction {

	public final ContentRepository repository;

	public PaginatedPairMapperB(final ContentRepository repository) {
		this.repository = repository;
	}

	public static BiFunction create(final ContentRepository repository) {
		return new PaginatedPairMapperB(repository);
	}

	@Override
	public Object apply(Object first, Object second) {
		// An input that is not a PaginatedResult fails the cast with ClassCastException.
		return repository.attachShowsToPage((PaginatedResult) first, (PaginatedResult) second);
	}
}
