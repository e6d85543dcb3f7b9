package com.veltavo.models.interfaces.api;

import com.veltavo.models.api.Image;

public interface IImageContent {
	/**
	 * The getter returns the interface, and the setter takes the concrete Image model.
	 */
	IImage getImage();

	/**
	 * Set the Image object
	 *
	 * @param image
	 */
	void setImage(final Image image);
}
