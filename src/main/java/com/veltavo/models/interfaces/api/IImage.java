/*
 * Adds color, greyscale and white logo URL strings to a link container.
 */
package com.veltavo.models.interfaces.api;

public interface IImage extends ILinkContainer {
	String getLogoColorUrl();

	String getLogoGreyscaleUrl();

	String getLogoWhiteUrl();
}
