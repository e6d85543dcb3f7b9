/*
 * Provides a detailed and a standard text description of one item.
 */
package com.veltavo.models.interfaces.api;

public interface IDescription {
	String getDetailed();

	String getStandard();
}
