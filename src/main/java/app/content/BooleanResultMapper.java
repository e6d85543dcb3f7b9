/*
 * Stateless Rx function, shared through one instance, that turns an Integer status code into a
 * Boolean via HttpStatus.isSuccessful.
 */
package app.content;

import app.net.logging.HttpStatus;

import io.reactivex.functions.Function;

public final class BooleanResultMapper implements Function {
	public static final BooleanResultMapper instance = new BooleanResultMapper();

	public static Function getInstance() {
		return instance;
	}

	@Override
	public Object apply(final Object statusCode) {
		return HttpStatus.isSuccessful((Integer) statusCode);
	}
}
