package app.content;

import app.net.logging.HttpStatus;

import d.b.d.g;

public final class BooleanResultMapper implements g {
	public static final BooleanResultMapper instance = new BooleanResultMapper();

	public static g getInstance() {
		return instance;
	}

	@Override
	public Object apply(final Object statusCode) {
		return HttpStatus.isSuccessful((Integer) statusCode);
	}
}
