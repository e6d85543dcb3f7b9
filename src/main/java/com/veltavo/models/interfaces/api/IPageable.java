/*
 * Marks a model that exposes embedded pagination links and a total count.
 */
package com.veltavo.models.interfaces.api;

public interface IPageable {
	IEmbedPagination getEmbedPagination();
}
