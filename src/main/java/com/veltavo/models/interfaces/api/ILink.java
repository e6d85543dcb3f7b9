package com.veltavo.models.interfaces.api;

/**
 * A link provided within an API content model.
 */
public interface ILink {
	/**
	 * Get the API entry point for this link.
	 *
	 * @return API URL
	 */
	String getHref();

	/**
	 * Get the HTTP method to use when attempting to work with the referenced {@link ILink}.
	 *
	 * @return The HTTP method to use.
	 */
	String getMethod();

	/**
	 * A string based identifier of the link relation.
	 *
	 * @return ID string.
	 */
	String getRel();

	/**
	 * The MIME type.
	 *
	 * @return The MIME type
	 */
	String getType();
}
