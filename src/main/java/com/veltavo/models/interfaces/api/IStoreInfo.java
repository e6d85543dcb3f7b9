/*
 * Gives an id container for each of three stores where the item is listed.
 */
package com.veltavo.models.interfaces.api;

public interface IStoreInfo {
	IIdContainer getAmazon();

	IIdContainer getGooglePlay();


	IIdContainer getiTunes();
}
