/*
 * Joins IContent and IImageContent and adds genres, subgenres, networks, alternate images, a
 * social URL and an authentication flag. Networks are read as any INetworkInfo subtype but set as
 * a List of NetworkInfo.
 */
package com.veltavo.models.interfaces.api;

import com.veltavo.models.api.NetworkInfo;

import java.util.List;

/**
 * Primary interface for all media content items.
 *
 */
public interface IMediaContent extends IContent, IImageContent {
	List<? extends IImageContainer> getAlternateImages();

	List<? extends IGenre> getGenres();

	List<? extends INetworkInfo> getNetworks();

	String getSocialUrl();

	List<? extends ISubgenre> getSubgenres();

	boolean isAuthenticated();

	void setNetworks(final List<NetworkInfo> networks);
}
