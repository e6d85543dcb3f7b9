/*
 * Rx error mapper that ignores the Throwable and returns null in its place.
 */
package app.content;

import io.reactivex.functions.Function;

public final class ErrorSwallower implements Function {

	public static final ErrorSwallower instance = new ErrorSwallower();

	@Override
	public Object apply(Object o) {
		Throwable t = (Throwable) o;
		return null;
	}
}
