/*
 * Shared mapper that returns the id of a Video's show; if getShow returns null, a
 * NullPointerException is thrown.
 */
package app.content;

import com.annimon.stream.function.Function;
import com.veltavo.models.api.Video;

public final class VideoShowIdMapper2 implements Function {
	public static final VideoShowIdMapper2 instance = new VideoShowIdMapper2();

	public static Function getInstance() {
		return instance;
	}

	@Override
	public Object apply(Object o) {
		return ((Video) o).getShow()
				.getId();
	}
}
