/*
 * Describes a TV network, with its code, brand colors, images, rank, vendor tags and curated
 * lists, and implements the shared network-info interface. Instances come from the no-arg
 * constructor, from SDK network info through fromSdk or the interface constructor, or from a
 * Parcel. The Parcel constructor must read fields after the base content in exactly the order
 * writeToParcel writes them. Color and logo lookups scan the alternate lists and use the first
 * entry that matches the requested type.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.TimeUtils;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.ColorEnum;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.INetworkInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Network extends ContentModel implements INetworkInfo {

    public String airDate;
    public String code;
    public String color;
    public List<Color> alternateColors;
    public List<Image> alternateImages;
    public Boolean primary;
    public int rank;
    public VendorTags vendorTags;
    public String comScoreId;
    public List<CuratedListWithItems> items;

    public static final Parcelable.Creator<Network> CREATOR = new Parcelable.Creator<Network>() {
        public Network createFromParcel(Parcel source) {
            return new Network(source);
        }

        public Network[] newArray(int size) {
            return new Network[size];
        }
    };

    public Network() {
    }

    /**
     * Wraps SDK network info through the interface constructor, so only the air date, id, code,
     * primary flag and name are carried over.
     */
    public static INetworkInfo fromSdk(NetworkInfo networkInfo) {
        return new Network(networkInfo);
    }

    /**
     * Copies only the air date and primary flag from another network; a null argument leaves this
     * one unchanged.
     */
    public void copyFrom(Network network) {
        if (network != null) {
            airDate = network.airDate;
            primary = network.primary;
        }
    }

    @Override
    public Date getAirDate() {
        // Parses the stored air-date text on each call rather than caching a Date.
        return TimeUtils.parseDate(airDate);
    }

    public List<Color> getAlternateColors() {
        return alternateColors;
    }

    public List<Image> getAlternateImages() {
        return alternateImages;
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Returns the parsed color of the first alternate color whose type equals the enum's value, or
     * -1 when the list is null or nothing matches.
     */
    public int getColor(ColorEnum colorEnum) {
        if (alternateColors == null) {
            return -1;
        }
        for (Color color : alternateColors) {
            if (color.type.equals(colorEnum.getValue())) {
                return android.graphics.Color.parseColor(color.color);
            }
        }
        return -1;
    }

    public int getColor() {
        // Android's Color.parseColor throws IllegalArgumentException for text it cannot parse, so
        // the main color string must hold a valid color.
        return android.graphics.Color.parseColor(color);
    }

    public String getComScoreId() {
        return comScoreId;
    }

    @Override
    public IImage getImage() {
        return image;
    }

    public String getLogoColorUrl() {
        if (this.getImage() != null) {
            return getImage().getLogoColorUrl();
        }

        return null;
    }

    public String getLogoGreyscaleUrl() {
        if (this.getImage() != null) {
            return getImage().getLogoGreyscaleUrl();
        }

        return null;
    }

    public String getLogoImageLink(RelEnum relEnum) {
        // Starts empty so that a network with no Android logo image yields an empty string instead
        // of null.
        String logoLink = "";

        for (Image image : alternateImages) {
            // Uses the first image that is a logo image and lists the Android platform. For
            // example, a template ending in h={height}&w={width} becomes h=100&w=, which fixes the
            // height at 100 and leaves the width blank.
            if (image.getTypeEnum() == TypeEnum.GO_LOGO_IMAGE && image.getPlatforms().contains(TypeEnum.PLATFORMS_ANDROID.getValue())) {
                logoLink = image.image.getLinksHref(relEnum);
                logoLink = logoLink.replace("{height}", "100");
                logoLink = logoLink.replace("{width}", "");
                break;
            }
        }

        return logoLink;
    }

    public String getNielsenSubBrand() {
        return vendorTags != null ? vendorTags.getNielsenId() : null;
    }

    @Override
    public Network getPrimaryNetwork() {
        return null;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public boolean isPrimary() {
        // Treats a null primary flag as false.
        return primary != null && primary;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setIsPrimary(boolean isPrimary) {
        this.primary = isPrimary;
    }

    @Override
    public void setImage(com.veltavo.models.api.Image image) {

    }

    public int describeContents() {
        return 0;
    }

    public Network(INetworkInfo networkInfo) {
        if(networkInfo.getAirDate() != null) {
            // Stores the air date as Date.toString text, and only when one exists, so a null date
            // leaves airDate null.
            this.airDate = networkInfo.getAirDate().toString();
        }
        this.id = networkInfo.getId();
        this.code = networkInfo.getCode();
        this.primary = networkInfo.isPrimary();
        this.name = networkInfo.getName();
    }

    public Network(Parcel in) {
        super(in);
        airDate = in.readString();
        code = in.readString();
        color = in.readString();
        alternateImages = new ArrayList<>();
        in.readList(alternateImages, Image.class.getClassLoader());
        alternateColors = new ArrayList<>();
        in.readList(alternateColors, Color.class.getClassLoader());
        // A single byte stands for the Boolean, so a null primary that is written out comes back
        // as false.
        primary = in.readByte() == 1;
        rank = in.readInt();
        vendorTags = (VendorTags) in.readValue(VendorTags.class.getClassLoader());
        comScoreId = in.readString();
        items = new ArrayList<>();
        in.readList(items, CuratedListWithItems.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(airDate);
        dest.writeString(code);
        dest.writeString(color);
        dest.writeList(alternateImages);
        dest.writeList(alternateColors);
        dest.writeByte((byte) (primary != null && primary ? 1 : 0));
        dest.writeInt(rank);
        dest.writeValue(vendorTags);
        dest.writeString(comScoreId);
        dest.writeList(items);
    }
}
