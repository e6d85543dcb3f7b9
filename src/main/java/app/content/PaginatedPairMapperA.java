/*
 * Rx BiFunction that passes two PaginatedResult emissions, in order, to
 * ContentRepository.attachMarkersToPage.
 */
package app.content;

import com.veltavo.models.api.PaginatedResult;

import io.reactivex.functions.BiFunction;

public final class PaginatedPairMapperA implements BiFunction {

	public final ContentRepository repository;

	public PaginatedPairMapperA(final ContentRepository repository) {
		this.repository = repository;
	}

	public static BiFunction create(final ContentRepository repository) {
		return new PaginatedPairMapperA(repository);
	}

	@Override
	public Object apply(Object first, Object second) {
		// An input that is not a PaginatedResult fails the cast with ClassCastException.
		return repository.attachMarkersToPage((PaginatedResult) first, (PaginatedResult) second);
	}
}
