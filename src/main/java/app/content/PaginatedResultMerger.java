/*
 * Merges a video page and a show page into one PaginatedResult. The first input's results go to a
 * VideoListAdder and the second's to a ShowListAdder, both bound to the shared items list, and the
 * result carries the pagination of the page given at construction.
 */
package app.content;

import com.annimon.stream.Stream;
import com.veltavo.models.api.EmbedPagination;
import com.veltavo.models.api.PaginatedResult;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class PaginatedResultMerger implements BiFunction {

	public final List items;
	public final PaginatedResult page;

	public PaginatedResultMerger(final List items, final PaginatedResult page) {
		this.items = items;
		this.page = page;
	}

	public static BiFunction create(final List items, final PaginatedResult page) {
		return new PaginatedResultMerger(items, page);
	}

	@Override
	public Object apply(Object first, Object second) {
		PaginatedResult videoPage = (PaginatedResult) first;
		PaginatedResult showPage = (PaginatedResult) second;
		// The captured list is not cleared here, so anything already in it stays in the result.
		Stream.of((Iterable) videoPage.getResult())
				.forEach(VideoListAdder.create(items));
		Stream.of((Iterable) showPage.getResult())
				.forEach(ShowListAdder.create(items));
		return new PaginatedResult<>(items, (EmbedPagination) page.getEmbedPagination());
	}
}
