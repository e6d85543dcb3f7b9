package com.veltavo.models.interfaces.api;

import com.veltavo.models.api.Content;

/**
 * Primary interface for all collection items.
 *
 */
public interface ICollectionItem {
	/**
	 * The getter returns the IContent interface, but setItem accepts only the concrete Content
	 * model.
	 */
	IContent getItem();

	/**
	 * Set the content item of this collection item.
	 *
	 * @param item
	 */
	void setItem(final Content item);
}
