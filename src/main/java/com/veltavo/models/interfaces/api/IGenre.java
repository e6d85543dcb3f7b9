/*
 * Adds an image, a logo, a social URL and alternate images to IContent; setImage takes the
 * concrete Image class.
 */
package com.veltavo.models.interfaces.api;

import com.veltavo.models.api.Image;

import java.util.List;

public interface IGenre extends IContent {
	List<? extends IImageContainer> getAlternateImages();

	IImage getImage();

	ILogo getLogo();

	String getSocialUrl();

	/**
	 * Set the Image object
	 *
	 * @param image
	 */
	void setImage(final Image image);
}
