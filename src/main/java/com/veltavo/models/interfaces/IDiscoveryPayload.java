package com.veltavo.models.interfaces;

import analytics.events.ClientInfo;
import analytics.events.AppInfo;

/**
 * A payload with an id plus client and application information, each returned as its analytics
 * event type.
 */
public interface IDiscoveryPayload {

	/**
	 * Get the Client information.
	 *
	 * @return {@link analytics.events.ClientInfo}
	 */
	ClientInfo getClientAttributes();

	/**
	 * Get the payload ID.
	 *
	 * @return the ID
	 */
	String getId();

	/**
	 * Get the Application information.
	 *
	 * @return {@link analytics.events.AppInfo}
	 */
	AppInfo getProductAttributes();

}
