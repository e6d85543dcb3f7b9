/*
 * Adds a type string and a list of platform names to an image holder.
 */
package com.veltavo.models.interfaces.api;

import java.util.List;

public interface IImageContainer extends IImageContent {
	List<String> getPlatforms();

	String getType();

	void setType(final String type);
}
