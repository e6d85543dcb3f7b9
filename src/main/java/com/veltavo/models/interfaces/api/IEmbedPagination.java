/*
 * Holds the first, last, next and previous page URLs and a total count, each with a getter and a
 * setter.
 */
package com.veltavo.models.interfaces.api;

public interface IEmbedPagination {
	String getFirst();

	String getLast();

	String getNext();

	String getPrev();

	int getTotal();

	void setFirst(final String url);

	void setLast(final String url);

	void setNext(final String url);

	void setPrev(final String url);

	void setTotal(final int size);
}
