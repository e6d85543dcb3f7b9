package com.veltavo.models.interfaces;

import java.io.Reader;

/**
 * Serialization capabilities for JSON.
 *
 */
public interface ISerializable<T> {
	/**
	 * Convert this object to JSON text.
	 *
	 * @return JSON text
	 */
	String toJson();

	/**
	 * Convert provided JSON text to an object instance.
	 *
	 * @param json JSON to decode
	 * @return Instance
	 */
	T fromJson(final String json);


	/**
	 * Convert provided JSON text to an object instance.
	 *
	 * @param input Reader which contains JSON content to decode
	 * @return Instance
	 */
	T fromJson(final Reader input);
}
