package app.content;

import com.veltavo.models.api.PaginatedResult;

import d.b.d.g;

public final class PaginatedResultExtractor implements g {
	public static final PaginatedResultExtractor instance = new PaginatedResultExtractor();

	public static g getInstance() {
		return instance;
	}

	@Override
	public Object apply(final Object payload) {
		return ((PaginatedResult) payload).getResult();
	}
}
