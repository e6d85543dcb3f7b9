/*
 * Combines id, name, link and type containers with Marker2, and adds a slug string that can be
 * read and set.
 */
package com.veltavo.models.interfaces.api;

import app.contracts.Marker2;

/**
 * IContent interface.
 *
 */
public interface IContent extends IIdContainer, INameContainer, ILinkContainer, ITypeContainer, Marker2 {
	String getSlug();

	void setSlug(final String slug);
}
