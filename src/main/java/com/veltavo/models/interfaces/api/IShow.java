/*
 * Extends media content with show details: text fields, status, series ids, store entries, social
 * media pages and a social media account. None of these details has a setter.
 */
package com.veltavo.models.interfaces.api;

import java.util.List;

/**
 * Show interface.
 *
 */
public interface IShow extends IMediaContent {
	String getAbout();

	String getCallToAction();

	String getDescription();

	ISocialMediaPage getFacebook();

	String getImdbLink();

	ISocialMediaPage getInstagram();

	List<String> getSeriesIds();

	String getStatus();

	IStoreInfo getStoreInfo();

	String getTunein();

	ITwitter getTwitter();
}
