/*
 * A ContentCollection with display data added: description, main image, alternate images, a social
 * URL and two social page objects. Only description and image have setters, and the others are
 * assigned through their public fields.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContent;

import java.util.List;

public class CuratedList extends ContentCollection implements IImageContent
{
	public List< ImageContainer > alternateImages;
	public String description;
	public SocialMediaPage facebook;
	public Image image;
	public String socialUrl;
	public Twitter twitter;

	public List< ImageContainer > getAlternateImages()
	{
		return alternateImages;
	}

	public String getDescription()
	{
		return description;
	}

	public SocialMediaPage getFacebook()
	{
		return facebook;
	}

	/**
	 * Returned as the IImage interface, while setImage takes the concrete Image.
	 */
	@Override
	public IImage getImage()
	{
		return image;
	}

	public String getSocialUrl()
	{
		return socialUrl;
	}

	public Twitter getTwitter()
	{
		return twitter;
	}

	public void setDescription( String description )
	{
		this.description = description;
	}

	@Override
	public void setImage( Image image )
	{
		this.image = image;
	}
}
