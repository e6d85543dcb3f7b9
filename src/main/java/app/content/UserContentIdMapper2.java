/*
 * Shared stateless mapper from a UserContent element to the value of its getId.
 */
package app.content;

import com.annimon.stream.function.Function;
import com.veltavo.models.api.UserContent;

public final class UserContentIdMapper2 implements Function {
	public static final UserContentIdMapper2 instance = new UserContentIdMapper2();

	public static Function getInstance() {
		return instance;
	}

	@Override
	public Object apply(Object o) {
		return ((UserContent) o).getId();
	}
}
