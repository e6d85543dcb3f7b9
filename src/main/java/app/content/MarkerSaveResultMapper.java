package app.content;

import app.net.logging.HttpStatus;

import d.b.d.g;

public final class MarkerSaveResultMapper implements g {
	public static final MarkerSaveResultMapper instance = new MarkerSaveResultMapper();

	public static g getInstance() {
		return instance;
	}

	@Override
	public Object apply(final Object statusCode) {
		return HttpStatus.isSuccessful((Integer) statusCode);
	}
}
