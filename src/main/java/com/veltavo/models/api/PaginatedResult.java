/*
 * Pairs one result value of any type with its pagination data, EmbedPagination. JSON parsing and
 * the MediaContent paginated serializer fill it through its fields.
 */
package com.veltavo.models.api;

import app.core.data.contracts.Marker;

import com.veltavo.models.interfaces.api.IEmbedPagination;
import com.veltavo.models.interfaces.api.IPaginatedResult;

public class PaginatedResult<T> implements IPaginatedResult<T>, Marker {
	public EmbedPagination _embedPagination;
	public T _result;

	public PaginatedResult() {
	}

	/**
	 * Both values are stored as given, and either may be null.
	 */
	public PaginatedResult(T result, EmbedPagination embedPagination) {
		_result = result;
		_embedPagination = embedPagination;
	}

	@Override
	public IEmbedPagination getEmbedPagination() {
		return _embedPagination;
	}

	@Override
	public T getResult() {
		return _result;
	}

	public void setEmbedPagination(EmbedPagination embedPagination) {
		this._embedPagination = embedPagination;
	}

	public void setResult(T result) {
		this._result = result;
	}
}
