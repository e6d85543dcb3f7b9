/*
 * Gives a model a string id that can be read and replaced.
 */
package com.veltavo.models.interfaces.api;

public interface IIdContainer {
	String getId();

	void setId(final String arg);
}
