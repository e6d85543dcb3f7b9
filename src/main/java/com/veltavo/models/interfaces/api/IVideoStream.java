/*
 * Exposes a stream's session id, its parameterized view URL and beacon URLs, and flags for
 * pre-roll, post-roll and empty ad breaks.
 */
package com.veltavo.models.interfaces.api;

import java.util.List;

public interface IVideoStream {
	String getParameterizedVideoViewUrl();

	String getSessionId();

	List<String> getVideoViewBeaconUrl();

	boolean hasEmptyAdBreak();

	boolean hasEmptyPostRollAdBreak();

	boolean hasEmptyPreRollAdBreak();

	boolean hasPostRoll();

	boolean hasPreRoll();
}
