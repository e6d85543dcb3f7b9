/*
 * Adds a name, which can be read and set, to the IIdContainer id.
 */
package com.veltavo.models.interfaces.api;

public interface INameContainer extends IIdContainer {
	String getName();

	void setName(final String name);
}
