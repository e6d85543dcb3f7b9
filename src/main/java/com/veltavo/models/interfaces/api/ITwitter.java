/*
 * Holds the username and hashtag for one social media account.
 */
package com.veltavo.models.interfaces.api;

public interface ITwitter {
	String getHashtag();

	String getUsername();
}
