/*
 * Two flags, live and vod, that suspend server beaconing for each playback kind. The defaults are
 * both false.
 */
package com.veltavo.models.api;

public class SuspendServerBeaconing {
	public boolean live;
	public boolean vod;

	public static SuspendServerBeaconing defaultConfig() {
		// Both setters store false, the same as a field that was never set, so the default and a
		// bare constructor hold equal values.
		SuspendServerBeaconing result = new SuspendServerBeaconing();
		result.setLive(false);
		result.setVod(false);
		return result;
	}

	public boolean getLive() {
		return live;
	}

	public boolean getVod() {
		return vod;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public void setVod(boolean vod) {
		this.vod = vod;
	}

	@Override
	public String toString() {
		return (new StringBuilder())
				.append("live = ").append(live)
				.append(", vod = ").append(vod)
				.toString();
	}
}
