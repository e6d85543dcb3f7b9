/*
 * App-side image model that extends AlternateImage with three logo URLs (colour, greyscale and
 * white). It can be copied from any IImage and parcelled. Its logo getters upgrade http URLs to
 * https before returning them.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;

import com.veltavo.models.interfaces.api.IImage;

import java.util.ArrayList;
import java.util.List;

public class Image extends AlternateImage implements IImage {
    public String logoColorUrl;
    public String logoGreyscaleUrl;
    public String logoWhiteUrl;

    public Image() {
    }

    // used by sdk conversion logic
    public Image(final IImage sdkImage) {
        // A null source gives an empty image whose three logo URLs and links stay unset.
        if (sdkImage == null) {
            return;
        }

        this.logoColorUrl = sdkImage.getLogoColorUrl();
        this.logoGreyscaleUrl = sdkImage.getLogoGreyscaleUrl();
        this.logoWhiteUrl = sdkImage.getLogoWhiteUrl();

        // Each SDK link is copied into a new app Link, so the stored list holds only app Link
        // objects.
        final List<Link> links = new ArrayList<>();
        Stream.of(sdkImage.getLinks())
                .forEach(r -> links.add(new Link(r)));
        this.links = links;
    }

    /**
     * The AlternateImage fields come first, then the three logo URLs in the same order that
     * writeToParcel writes them.
     */
    public Image(Parcel in) {
        super(in);
        logoColorUrl = in.readString();
        logoGreyscaleUrl = in.readString();
        logoWhiteUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(logoColorUrl);
        dest.writeString(logoGreyscaleUrl);
        dest.writeString(logoWhiteUrl);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public static IImage fromSdk(final com.veltavo.models.api.Image sdkImage) {
        return new com.veltavo.discoverygo.models.api.Image(sdkImage);
    }

    @Override
    public String getLogoColorUrl() {
        if (logoColorUrl != null) {
            logoColorUrl = logoColorUrl.replace("http://", "https://");
        }
        return logoColorUrl;
    }

    @Override
    public String getLogoGreyscaleUrl() {
        if (logoGreyscaleUrl != null) {
            logoGreyscaleUrl = logoGreyscaleUrl.replace("http://", "https://");
        }
        return logoGreyscaleUrl;
    }

    @Override
    public String getLogoWhiteUrl() {
        if (logoWhiteUrl != null) {
            logoWhiteUrl = logoWhiteUrl.replace("http://", "https://");
        }
        return logoWhiteUrl;
    }
}
