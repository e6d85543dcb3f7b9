/*
 * Supplies the call-to-action and tune-in text for a content item.
 */
package com.veltavo.models.interfaces.api;

public interface ICallToActionContent {
	String getCallToAction();

	String getTuneIn();
}
