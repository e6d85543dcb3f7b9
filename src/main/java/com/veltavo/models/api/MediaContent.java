/*
 * Holds the media fields that shows and similar content add on top of Content: alternate images,
 * genres, subgenres, an image, networks, a social URL and an authenticated flag. The copy
 * constructor fills it from any IMediaContent through the setters. Those setters turn
 * interface-typed lists into fresh lists of this package's concrete classes. Two nested
 * serializers parse JSON with the shared Gson instance, into either a plain list or a paginated
 * result of MediaContent.
 */
package com.veltavo.models.api;

import com.annimon.stream.Stream;

import app.net.logging.GsonUtility;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.ICollectionSerializable;
import com.veltavo.models.interfaces.IPaginatedCollectionSerializable;
import com.veltavo.models.interfaces.api.IGenre;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.ISubgenre;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MediaContent extends Content implements IMediaContent {
	public List<ImageContainer> alternateImages;
	public boolean authenticated;
	public List<Genre> genres;
	public Image image;
	public List<NetworkInfo> networks;
	public String socialUrl;
	public List<Genre> subgenres;

	public MediaContent() {
		// The base type is NULL; subclasses such as Show overwrite it in their own constructors.
		setTypeEnum(TypeEnum.NULL);
	}

	public MediaContent(IMediaContent mediaContent) {
		super(mediaContent);
		// This runs before the null check, so even a copy of null carries the NULL type.
		setTypeEnum(TypeEnum.NULL);
		if (mediaContent == null) return;
		setAuthenticated(mediaContent.isAuthenticated());
		setAlternateImages(mediaContent.getAlternateImages());
		// getImage() returns IImage, so this call resolves to setImage(IImage) and stores a new
		// Image instead of the source's object.
		setImage(mediaContent.getImage());
		setSocialUrl(mediaContent.getSocialUrl());
		// Unlike the other lists, networks stay null when the source has none, because setNetworks
		// is skipped instead of being given an empty list.
		if (mediaContent.getNetworks() != null) {
			List<NetworkInfo> networksSetter = new ArrayList<>();
			Stream.of(mediaContent.getNetworks()).forEach(x -> networksSetter.add(new NetworkInfo(x)));
			setNetworks(networksSetter);
		}
		setGenres(mediaContent.getGenres());
		setSubgenres(mediaContent.getSubgenres());
	}

	@Override
	public List<? extends IImageContainer> getAlternateImages() {
		return alternateImages;
	}

	@Override
	public List<? extends IGenre> getGenres() {
		return genres;
	}

	@Override
	public IImage getImage() {
		return image;
	}

	@Override
	public List<NetworkInfo> getNetworks() {
		return networks;
	}

	@Override
	public String getSocialUrl() {
		return socialUrl;
	}

	@Override
	public List<? extends ISubgenre> getSubgenres() {
		return subgenres;
	}

	@Override
	public boolean isAuthenticated() {
		return authenticated;
	}

	/**
	 * Null and empty input both give an empty list, so the field is never null after this call.
	 * Each element is wrapped in a new ImageContainer.
	 */
	public void setAlternateImages(List<? extends IImageContainer> alternateImages) {
		List<ImageContainer> alternateImagesSetter = new ArrayList<>();
		if (alternateImages != null && !alternateImages.isEmpty())
			Stream.of(alternateImages).forEach(x -> alternateImagesSetter.add(new ImageContainer(x)));
		this.alternateImages = alternateImagesSetter;
	}

	public void setAuthenticated(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public void setGenres(List<? extends IGenre> genres) {
		List<Genre> genresSetter = new ArrayList<>();
		if (genres != null && !genres.isEmpty())
			Stream.of(genres).forEach(x -> genresSetter.add(new Genre(x)));
		this.genres = genresSetter;
	}

	@Override
	public void setImage(Image image) {
		this.image = image;
	}

	@Override
	public void setNetworks(List<NetworkInfo> networks) {
		this.networks = networks;
	}

	public void setSocialUrl(String socialUrl) {
		this.socialUrl = socialUrl;
	}

	/**
	 * Subgenres are stored as Genre objects, each built by the Genre constructor from one
	 * ISubgenre.
	 */
	public void setSubgenres(List<? extends ISubgenre> subgenres) {
		List<Genre> subgenresSetter = new ArrayList<>();
		if (subgenres != null && !subgenres.isEmpty())
			Stream.of(subgenres).forEach(x -> subgenresSetter.add(new Genre(x)));
		this.subgenres = subgenresSetter;
	}

	public void setImage(IImage image) {
		this.image = new Image(image);
	}

	/**
	 * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
	 * MediaContent elements instead of generic maps.
	 */
	public static class CollectionSerializer extends ArrayList<MediaContent> implements ICollectionSerializable<MediaContent> {
		@Override
		public Collection<MediaContent> fromJsonAsList(String json) {
			Type listType = new TypeToken<ArrayList<MediaContent>>() {
			}.getType();
			return (ArrayList<MediaContent>) GsonUtility.getGson().fromJson(json, listType);
		}

		@Override
		public Collection<MediaContent> fromJsonAsList(Reader json) {
			Type listType = new TypeToken<ArrayList<MediaContent>>() {
			}.getType();
			return (ArrayList<MediaContent>) GsonUtility.getGson().fromJson(json, listType);
		}
	}

	/**
	 * Gson parses into this class and resolves the result field as ArrayList<MediaContent> from
	 * the superclass's type argument. Each call returns a new instance and leaves the receiver
	 * untouched.
	 */
	public static class PaginatedCollectionSerializer extends PaginatedResult<ArrayList<MediaContent>> implements IPaginatedCollectionSerializable<MediaContent> {
		@Override
		public PaginatedResult<ArrayList<MediaContent>> fromJsonAsList(String json) {
			return GsonUtility.getGson().fromJson(json, PaginatedCollectionSerializer.class);
		}

		@Override
		public PaginatedResult<ArrayList<MediaContent>> fromJsonAsList(Reader json) {
			return GsonUtility.getGson().fromJson(json, PaginatedCollectionSerializer.class);
		}
	}
}
