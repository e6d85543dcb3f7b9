/*
 * Describes a network by its name, id, image, code and air date, with a primary flag that can be
 * changed.
 */
package com.veltavo.models.interfaces.api;

import java.util.Date;

/**
 * INetworkInfo interface.
 *
 */
public interface INetworkInfo extends INameContainer, IIdContainer, IImageContent {
	Date getAirDate();

	String getCode();

	boolean isPrimary();

	void setCode(final String code);

	void setIsPrimary(final boolean isPrimary);
}
