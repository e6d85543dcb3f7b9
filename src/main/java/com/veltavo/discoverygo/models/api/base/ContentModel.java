/*
 * A generic content record with id, name, type, image, links, networks and slug. It can be created
 * empty, copied from any IContent, or restored from a Parcel. Helper methods look up link hrefs by
 * rel, pick an image href and fill in its width, and build the play link from the primary
 * network's code. The primary network is resolved through NetworkManager, which also supplies a
 * fallback network. Equality and hashing use only id and name.
 */
package com.veltavo.discoverygo.models.api.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import app.content.fetch.NetworkManager;

import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.Image;
import com.veltavo.discoverygo.models.api.Link;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.api.Content;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IContent;
import com.veltavo.models.interfaces.api.IImageContent;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContentModel implements IContent, Parcelable {
	public String id;
	public String name;
	public String type;
	public Image image;
	public List<Link> links;
	public List<Network> networks;
	public String slug;

	public ContentModel() { }

	public static IContent fromSdk(Content content) {
		return new ContentModel();
	}

	/**
	 * Copies the data of another content object into this model.
	 */
	public ContentModel(IContent content) {
		id = content.getId();
		name = content.getName();
		type = content.getType();

		// The image is copied only when the runtime class implements IImageContent; otherwise it
		// stays null.
		if(IImageContent.class.isAssignableFrom(content.getClass())) {
			image = new Image(((IImageContent)content).getImage());
		}

		// Links, networks and slug are not copied for genres.
		if(!(content instanceof Genre)) {
			// A source with null links still yields an empty list. Each ILink is rebuilt as this
			// package's Link.
			List<Link> linkList = new ArrayList<>();
			if(content.getLinks() != null) {
				Stream.of(content.getLinks()).forEach((iLink -> {
					Link link = new Link(iLink);
					linkList.add(link);
				}));
			}
			links = linkList;

			// Networks are set only for IMediaContent sources; for other sources the field stays
			// null.
			if (IMediaContent.class.isAssignableFrom(content.getClass())) {
				List<Network> networkListList = new ArrayList<>();
				IMediaContent media = (IMediaContent) content;
				if (media.getNetworks() != null) {
					Stream.of(media.getNetworks()).forEach((iNetworks -> {
						Network link = new Network(iNetworks);
						networkListList.add(link);
					}));
				}
				networks = networkListList;
			}

			slug = content.getSlug();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This write order must match the read order in the Parcel constructor.
		out.writeString(id);
		out.writeString(name);
		out.writeString(type);
		out.writeValue(image);
		out.writeList(links);
		out.writeList(networks);
		out.writeString(slug);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof ContentModel)) return false;

		ContentModel content = (ContentModel) obj;

		// TextUtils.equals treats two nulls as equal. All other fields are ignored, and because of
		// instanceof, subclasses compare as ContentModels.
		return TextUtils.equals(getId(), content.getId())
				&& TextUtils.equals(getName(), content.getName());
	}

	@Override
	public int hashCode() {
		final int PRIME = 23;
		// Uses the same two fields as equals. Example: id "a" (hash 97) gives 17*23+97 = 488; with
		// name "b" (hash 98), the result is 488*23+98 = 11322.
		int result = 17 * PRIME + id.hashCode();
		if (name != null) result = result * PRIME + name.hashCode();
		return result;
	}

	//Helpers
	public String getSelfHref() {
		return getLinksHref(RelEnum.SELF);
	}

	public String getLinksHref(RelEnum rel) {
		// Returns the href of the first link whose rel string equals rel.getValue(). It returns
		// null when links is null or no link matches.
		String result = null;
		if (links != null) {
			for (ILink link : links) {
				if (link.getRel().equals(rel.getValue())) {
					result = link.getHref();
					break;
				}
			}
		}
		return result;
	}

	public String getImageHref(RelEnum rel, int width) {
		String result = null;
		if (image != null) {
			// If the requested rel is missing, every RelEnum is tried in declaration order. A
			// '{width}' placeholder is then filled in, so width 300 turns '/{width}/' into
			// '/300/'.
			result = image.getLinksHref(rel);
			// in case we can't find the desired rel in the image element, send it through all possible types:
			if (result == null) {
				for (RelEnum type : RelEnum.values()) {
					result = image.getLinksHref(type);
					if (result != null) break;
				}
			}
			if (result != null) result = result.replace("{width}", String.valueOf(width));
		}

		return result;
	}

	public String getPlayLinkHref() {
		String result = null;
		// The rel is 'play_' plus the network code, for example 'play_abc', or just 'play_' when
		// no network is found. A blank href counts as no link, and isPlayable relies on this.
		String rel = String.format("play_%s", (getPrimaryNetwork() == null ? "" : getPrimaryNetwork().getCode()));
		if (links != null) {
			for (ILink link : links) {
				if (link.getRel().equals(rel)) {
					result = link.getHref();
					break;
				}
			}
		}
		if (result != null && TextUtils.getTrimmedLength(result) == 0)
			result = null;
		return result;
	}

	public boolean isPlayable() {
		return getPlayLinkHref() != null;
	}

	public Network getPrimaryNetwork() {
		List<Network> networkList = networks;
		Network theNetwork = null;
		// A single network is taken whether or not it is flagged primary; among several, the first
		// flagged primary wins. The matching NetworkManager entry has copyFrom applied with this
		// content's network. When there is no match, or the lookup returns null, NetworkManager's
		// first network is returned.
		if (networkList != null && networkList.size() > 0) {
            if (networkList.size() == 1) {
	            theNetwork = NetworkManager.getInstance().getNetworkById(networkList.get(0).getId());
	            if(theNetwork != null)
		            theNetwork.copyFrom(networkList.get(0));
            } else {
                for (Network network : networkList) {
                	if (network.isPrimary()) {
						theNetwork = NetworkManager.getInstance().getNetworkById(network.getId());
						if (theNetwork != null)
							theNetwork.copyFrom(network);
						break;
					}
                }
            }
        }

		return theNetwork == null ? NetworkManager.getInstance().getFirstNetwork() : theNetwork;
	}

	public List<Network> getContentNetworks() {
		return networks;
	}

	public void setDomainNetworks(List<Network> networks) {
		this.networks = networks;
	}

	@Override
	public String getId() {
		return id;
	}

	public Image getImage_2() {
		return image;
	}

	@Override
	public Collection<? extends ILink> getLinks() {
		return links;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getSlug() {
		return slug;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	@Override
	public void setLinks(List<com.veltavo.models.api.Link> links) {
		// Converts each SDK Link into this package's Link and replaces the whole list.
		List<Link> convertedLinks = new ArrayList<>();
		Stream.of(links).forEach(link2 -> {
			convertedLinks.add(new Link(link2));
		});
		this.links = convertedLinks;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setSlug(String slug) {
		this.slug = slug;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void setTypeEnum(TypeEnum typeEnum) {
		// Stores the enum's string value; getTypeEnum parses it back with fromValue.
		this.type = typeEnum.getValue();
	}

	@Override
	public TypeEnum getTypeEnum() {
		return TypeEnum.fromValue(this.type);
	}

	public ContentModel(Parcel in) {
		id = in.readString();
		name = in.readString();
		type = in.readString();
		image = (Image)in.readValue(Image.class.getClassLoader());
		// Links and networks start as empty lists that readList fills, so both are non-null after
		// reading.
		links = new ArrayList<Link>();
		in.readList(links, Link.class.getClassLoader());
		networks = new ArrayList<Network>();
		in.readList(networks, Network.class.getClassLoader());
		slug = in.readString();
	}

	public static final Parcelable.Creator<ContentModel> CREATOR = new Parcelable.Creator<ContentModel>() {
		@Override
		public ContentModel createFromParcel(Parcel in) {
			return new ContentModel(in);
		}

		@Override
		public ContentModel[] newArray(int size) {
			return new ContentModel[size];
		}
	};
}
