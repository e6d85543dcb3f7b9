/*
 * Holds the page string for one social media account.
 */
package com.veltavo.models.interfaces.api;

public interface ISocialMediaPage {
	String getPage();
}
