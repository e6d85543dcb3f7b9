/*
 * Consumer that calls ContentRepository.applyProgress with each received video and the result list
 * of the page captured at construction.
 */
package app.content;

import com.annimon.stream.function.Consumer;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.Video;

import java.util.List;

public final class ResultVideoConsumerA implements Consumer {

	public final ContentRepository repository;
	public final PaginatedResult page;

	public ResultVideoConsumerA(final ContentRepository repository, final PaginatedResult page) {
		this.repository = repository;
		this.page = page;
	}

	public static Consumer create(final ContentRepository repository, final PaginatedResult page) {
		return new ResultVideoConsumerA(repository, page);
	}

	@Override
	public void accept(Object o) {
		// getResult is read on every call and cast to List, and each received item must be a
		// Video.
		repository.applyProgress((List) page.getResult(), (Video) o);
	}
}
