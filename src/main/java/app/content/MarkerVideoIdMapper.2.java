package app.content;

import b.b.a.a.c_2;

import com.veltavo.models.api.Marker;

public final class MarkerVideoIdMapper implements c_2 {
	public static final MarkerVideoIdMapper instance = new MarkerVideoIdMapper();

	public static c_2 getInstance() {
		return instance;
	}

	@Override
	public Object apply(Object marker) {
		return ((Marker) marker).getVideoId();
	}
}
