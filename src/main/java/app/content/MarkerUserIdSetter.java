package app.content;

import b.b.a.a.b_2;

import com.veltavo.models.api.Marker;

public final class MarkerUserIdSetter implements b_2 {
	public final MarkerService markerService;

	public MarkerUserIdSetter(MarkerService markerService) {
		this.markerService = markerService;
	}

	public static b_2 create(MarkerService markerService) {
		return new MarkerUserIdSetter(markerService);
	}

	@Override
	public void accept(Object marker) {
		Marker m = (Marker) marker;
		if (m.getUserId() == null) {
			m.setUserId(markerService.getDeviceUuid());
		}
	}
}
