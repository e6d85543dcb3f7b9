/*
 * Stream consumer that gives a marker the owning MarkerService's device UUID when its user id is
 * null and leaves any existing user id unchanged.
 */
package app.content;

import com.annimon.stream.function.Consumer;

import com.veltavo.models.api.Marker;

public final class MarkerUserIdSetter implements Consumer {
	/**
	 * Source of the device UUID, read for each marker that needs one.
	 */
	public final MarkerService markerService;

	public MarkerUserIdSetter(MarkerService markerService) {
		this.markerService = markerService;
	}

	public static Consumer create(MarkerService markerService) {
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
