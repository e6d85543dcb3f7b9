/*
 * Holds a season number and its links, and can be copied from any ISeason. Copying wraps each
 * source link in a new Link, while the List setter keeps the given list as is.
 */
package com.veltavo.models.api;

import com.annimon.stream.Stream;

import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.INameContainer;
import com.veltavo.models.interfaces.api.ISeason;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Season extends NameContainer implements ISeason {
	public List<Link> links;
	public int number;

	public Season() {
	}

	public Season(ISeason season) {
		// Name fields are copied only when the source is also an INameContainer; otherwise the
		// parent receives null.
		super(season instanceof INameContainer ? (INameContainer) season : null);
		if (season == null) return;
		setNumber(season.getNumber());
		// getLinks returns List<? extends ILink>, so this call resolves to the Collection overload
		// and copies each link.
		setLinks(season.getLinks());
	}

	@Override
	public List<? extends ILink> getLinks() {
		return links;
	}

	@Override
	public int getNumber() {
		return number;
	}

	public void setLinks(Collection<? extends ILink> links) {
		List<Link> linksSetter = new ArrayList<>();
		// Null or empty input leaves an empty list, so links is not null after this setter.
		if (links != null && !links.isEmpty())
			Stream.of(links).forEach(x -> linksSetter.add(new Link(x)));
		this.links = linksSetter;
	}

	@Override
	public void setLinks(List<Link> links) {
		this.links = links;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
