package com.veltavo.models.interfaces;

import java.io.Reader;
import java.util.Collection;

/**
 * Serialization capabilities for JSON.
 *
 */
public interface ICollectionSerializable<T> extends Collection<T> {
	/**
	 * Convert provided JSON text to a {@link Collection}.
	 *
	 * @param json JSON to decode
	 * @return Instance
	 */
	Collection<T> fromJsonAsList(final String json);

	/**
	 * Convert provided JSON text to a {@link Collection}.
	 *
	 * @param json JSON to decode
	 * @return Instance
	 */
	Collection<T> fromJsonAsList(final Reader json);
}
