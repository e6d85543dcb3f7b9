/*
 * Links are read as any ILink subtype but are set as a List of the concrete Link class.
 */
package com.veltavo.models.interfaces.api;

import com.veltavo.models.api.Link;

import java.util.Collection;
import java.util.List;

public interface ILinkContainer {
	Collection<? extends ILink> getLinks();

	void setLinks(final List<Link> links);
}
