/*
 * Series content built on MediaContent. It adds text fields, social pages, store links, an IMDb
 * link, a status and series ids. The copy constructor copies media fields through super, then
 * copies the show fields through setters, several of which wrap their input in fresh objects.
 * fromJson and the nested list serializer parse JSON with the shared Gson instance.
 */
package com.veltavo.models.api;

import app.net.logging.GsonUtility;

import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.ICollectionSerializable;
import com.veltavo.models.interfaces.api.IShow;
import com.veltavo.models.interfaces.api.ISocialMediaPage;
import com.veltavo.models.interfaces.api.IStoreInfo;
import com.veltavo.models.interfaces.api.ITwitter;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Show extends MediaContent implements IShow {
	public String about;
	public String callToAction;
	public String description;
	public SocialMediaPage facebook;
	public String imdbLink;
	public SocialMediaPage instagram;
	public List<String> seriesIds;
	public String status;
	public StoreInfo storeInfo;
	public String tunein;
	public Twitter twitter;

	public Show() {
		setTypeEnum(TypeEnum.SERIES);
	}

	/**
	 * super copies the media fields and sets the NULL type. This constructor then overwrites the
	 * type with SERIES, which stays even when show is null.
	 */
	public Show(IShow show) {
		super(show);
		setTypeEnum(TypeEnum.SERIES);
		if (show == null) return;
		setCallToAction(show.getCallToAction());
		setAbout(show.getAbout());
		setDescription(show.getDescription());
		// setFacebook, setInstagram and setStoreInfo always build new objects. Their constructors
		// return early on null, so a missing source page or store info becomes an empty object,
		// not null.
		setFacebook(show.getFacebook());
		setImdbLink(show.getImdbLink());
		setInstagram(show.getInstagram());
		setStoreInfo(show.getStoreInfo());
		setTunein(show.getTunein());
		setTwitter(show.getTwitter());
		setStatus(show.getStatus());
		// The ids list is shared with the source and is not copied.
		setSeriesIds(show.getSeriesIds());
	}

	@Override
	public String getAbout() {
		return about;
	}

	@Override
	public String getCallToAction() {
		return callToAction;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public ISocialMediaPage getFacebook() {
		return facebook;
	}

	@Override
	public String getImdbLink() {
		return imdbLink;
	}

	@Override
	public ISocialMediaPage getInstagram() {
		return instagram;
	}

	@Override
	public List<String> getSeriesIds() {
		return seriesIds;
	}

	@Override
	public String getStatus() {
		return status;
	}

	@Override
	public IStoreInfo getStoreInfo() {
		return storeInfo;
	}

	@Override
	public String getTunein() {
		return tunein;
	}

	@Override
	public ITwitter getTwitter() {
		return twitter;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public void setCallToAction(String callToAction) {
		this.callToAction = callToAction;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFacebook(ISocialMediaPage facebook) {
		// Wraps even a null argument. For example, setFacebook(null) leaves facebook as a
		// SocialMediaPage whose page is null.
		this.facebook = new SocialMediaPage(facebook);
	}

	public void setImdbLink(String imdbLink) {
		this.imdbLink = imdbLink;
	}

	public void setInstagram(ISocialMediaPage instagram) {
		this.instagram = new SocialMediaPage(instagram);
	}

	public void setSeriesIds(List<String> seriesIds) {
		this.seriesIds = seriesIds;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStoreInfo(IStoreInfo storeInfo) {
		// A new StoreInfo is built even from null, and that gives one with all three stores null.
		this.storeInfo = new StoreInfo(storeInfo);
	}

	public void setTunein(String tunein) {
		this.tunein = tunein;
	}

	public void setTwitter(ITwitter twitter) {
		this.twitter = new Twitter(twitter);
	}

	@Override
	public Show fromJson(String json) {
		return GsonUtility.getGson().fromJson(json, getClass());
	}

	@Override
	public Show fromJson(Reader json) {
		return GsonUtility.getGson().fromJson(json, getClass());
	}

	/**
	 * The TypeToken keeps the element type at runtime, so Gson builds Show objects instead of
	 * generic maps.
	 */
	public static class CollectionSerializer extends ArrayList<Show> implements ICollectionSerializable<Show> {
		@Override
		public Collection<Show> fromJsonAsList(String json) {
			Type listType = new TypeToken<ArrayList<Show>>() {
			}.getType();
			return (ArrayList<Show>) GsonUtility.getGson().fromJson(json, listType);
		}

		@Override
		public Collection<Show> fromJsonAsList(Reader json) {
			Type listType = new TypeToken<ArrayList<Show>>() {
			}.getType();
			return (ArrayList<Show>) GsonUtility.getGson().fromJson(json, listType);
		}
	}
}
