/*
 * Copies an id, a name and a self link out of a content model and records a type value that tells
 * videos from shows. Equality and hashing depend on the id alone. Network, image and playable
 * queries are passed through to the wrapped model, so they need it to be set.
 */
package com.veltavo.discoverygo.models.myvideos;

import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.models.api.Image;
import com.veltavo.models.api.Link;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IGenre;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.INetworkInfo;
import com.veltavo.models.interfaces.api.ISubgenre;
import com.veltavo.models.interfaces.api.IUserContent;

import java.util.Collection;
import java.util.List;

/**
 * A wrapper for a Show or Video item used by MyVideosItem
 * */
public class MyVideosContentItem implements IContentModel, IMediaContent, IUserContent
{
	public String		type;
	public String		id;
	public String		name;
	public String		selfHref;
	/**
	 * Transient, so Java serialization and default Gson output leave it out. After such a round
	 * trip, only the copied fields remain.
	 */
	public transient IContentModel item;

	/**
	 * The type stays null when the model is neither a Video nor a Show. Every field stays null
	 * when the model is null.
	 */
	public MyVideosContentItem(IContentModel item)
	{
		if (item instanceof Video)
		{
			type = TypeEnum.MYVIDEOS_VIDEO.getValue();
		}
		else if (item instanceof Show)
		{
			type = TypeEnum.MYVIDEOS_SHOW.getValue();
		}

		if (item != null)
		{
			this.item = item;

			id = item.getId();
			name = item.getName();
			selfHref = item.getSelfHref();
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof MyVideosContentItem))
		{
			return false;
		}

		MyVideosContentItem other = (MyVideosContentItem) obj;
		// Compares ids only, so two wrappers around different objects with the same id are equal.
		return getId().equals(other.getId());
	}

	@Override
	public List<Network> getContentNetworks()
	{
		return item.getContentNetworks();
	}

	@Override
	public String getId()
	{
		return id;
	}

	@Override
	public String getImageHref(RelEnum type, int size)
	{
		return item.getImageHref(type, size);
	}

	public IContentModel getItem()
	{
		return item;
	}

	/**
	 * Ignores the requested relation and returns the self link.
	 */
	@Override
	public String getLinksHref(RelEnum type)
	{
		return selfHref;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public Network getPrimaryNetwork()
	{
		return item.getPrimaryNetwork();
	}

	@Override
	public String getSelfHref()
	{
		return selfHref;
	}

	/**
	 * Parsed from the type string set in the constructor. setType and setTypeEnum do not change
	 * it.
	 */
	@Override
	public TypeEnum getTypeEnum()
	{
		return TypeEnum.fromValue(type);
	}

	/**
	 * Uses only the id, to match equals. A null id gives 23 * 17 = 391.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 23;
		int result = 17;

		result = (prime * result) + ((id == null) ? 0 : id.hashCode());

		return result;
	}

	@Override
	public boolean isPlayable()
	{
		return item.isPlayable();
	}

	@Override
	public void setId(String id)
	{
		this.id = id;
	}

	@Override
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * These interface members return null or false, or ignore their argument. Callers get no
	 * images, genres, links, networks, slug or social URL from this object.
	 */
	@Override
	public List<? extends IImageContainer> getAlternateImages() {
		return null;
	}

	@Override
	public List<? extends IGenre> getGenres() {
		return null;
	}

	@Override
	public IImage getImage() {
		return null;
	}

	@Override
	public Collection<? extends ILink> getLinks() {
		return null;
	}

	@Override
	public List<? extends INetworkInfo> getNetworks() {
		return null;
	}

	@Override
	public String getSlug() {
		return null;
	}

	@Override
	public String getSocialUrl() {
		return null;
	}

	@Override
	public List<? extends ISubgenre> getSubgenres() {
		return null;
	}

	@Override
	public String getType() {
		return null;
	}

	@Override
	public boolean isAuthenticated() {
		return false;
	}

	@Override
	public void setImage(Image image) {

	}

	@Override
	public void setLinks(List<Link> links) {

	}

	@Override
	public void setNetworks(List<NetworkInfo> networks) {

	}

	@Override
	public void setSlug(String slug) {

	}

	@Override
	public void setType(String s) {

	}

	@Override
	public void setTypeEnum(TypeEnum typeEnum) {

	}
}
