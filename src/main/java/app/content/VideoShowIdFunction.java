/*
 * Shared mapper from a Video to its show's id; a video whose getShow returns null throws
 * NullPointerException.
 */
package app.content;

import com.annimon.stream.function.Function;
import com.veltavo.models.api.Video;

public final class VideoShowIdFunction implements Function {
	public static final VideoShowIdFunction instance = new VideoShowIdFunction();

	public static Function getInstance() {
		return instance;
	}

	@Override
	public Object apply(Object o) {
		return ((Video) o).getShow()
				.getId();
	}
}
