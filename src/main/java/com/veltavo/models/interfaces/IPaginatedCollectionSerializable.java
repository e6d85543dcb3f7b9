package com.veltavo.models.interfaces;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.interfaces.api.IPaginatedResult;

import java.io.Reader;
import java.util.ArrayList;

/** Deserialization capabilities for JSON
 *
 */
public interface IPaginatedCollectionSerializable<T> extends IPaginatedResult<ArrayList<T>> {

    /**
     * Convert provided JSON text to a paginated {@link ArrayList}
     *
     * @param json JSON to decode
     * @return paginated result wrapping an ArrayList
     */
    PaginatedResult<ArrayList<T>> fromJsonAsList(final String json);

    /**
     * Convert provided JSON text to a paginated {@link ArrayList}
     *
     * @param json JSON to decode
     * @return paginated result wrapping an ArrayList
     */
	PaginatedResult<ArrayList<T>> fromJsonAsList(final Reader json);
}
