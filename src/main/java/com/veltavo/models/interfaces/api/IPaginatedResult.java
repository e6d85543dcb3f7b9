package com.veltavo.models.interfaces.api;

/**
 * Paginated Result model.
 *
 */
public interface IPaginatedResult<T> extends IPageable {
	/**
	 * The result payload of type T. Pagination comes from IPageable.
	 */
	T getResult();
}
