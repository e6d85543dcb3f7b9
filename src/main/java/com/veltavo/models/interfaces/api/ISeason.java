/*
 * Gives a season's number together with its links.
 */
package com.veltavo.models.interfaces.api;

public interface ISeason extends ILinkContainer {
	int getNumber();
}
