/*
 * Supplies color and greyscale URLs for a logo.
 */
package com.veltavo.models.interfaces.api;

public interface ILogo {
	String getColorUrl();

	String getGreyscaleUrl();
}
