/*
 * Stateless Rx function, shared through one instance, that unwraps a PaginatedResult and returns
 * only its result, dropping the pagination.
 */
package app.content;

import com.veltavo.models.api.PaginatedResult;

import io.reactivex.functions.Function;

public final class PaginatedResultExtractor implements Function {
	public static final PaginatedResultExtractor instance = new PaginatedResultExtractor();

	public static Function getInstance() {
		return instance;
	}

	@Override
	public Object apply(final Object payload) {
		return ((PaginatedResult) payload).getResult();
	}
}
