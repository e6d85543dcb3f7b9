/*
 * Genre content model that carries an optional Logo on top of the shared ContentModel state. It
 * can be built from any IGenre, including an SDK genre through fromSdk, and it can be sent through
 * a Parcel. Most media accessors beyond image and logo are fixed at null.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.models.interfaces.api.IGenre;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.ILogo;

import java.util.List;

public class Genre extends ContentModel implements IContentModel, IGenre {

    public Logo logo;

    public Genre() {
    }

    /**
     * Copies the base fields through the ContentModel constructor, then deep-copies the logo into
     * the app's Logo type. A null source logo leaves the field null.
     */
    public Genre(final IGenre genre) {
        super(genre);

        if (genre.getLogo() != null) {
            this.logo = new Logo(genre.getLogo());
        }
    }

    /**
     * Reads the base fields first and the logo after them, which matches the write order in
     * writeToParcel. Changing one order without the other breaks unparcelling.
     */
    public Genre(Parcel in) {
        super(in);
        logo = (Logo) in.readValue(Logo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Genre> CREATOR = new Parcelable.Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    /**
     * Converts an SDK genre by running it through the IGenre copy constructor.
     */
    public static IGenre fromSdk(final com.veltavo.models.api.Genre sdkGenre) {
        return new Genre(sdkGenre);
    }

    @Override
    public List<? extends IImageContainer> getAlternateImages() {
        return null;
    }

    @Override
    public IImage getImage() {
        return this.image;
    }

    @Override
    public ILogo getLogo() {
        return this.logo;
    }

    /**
     * Returns null when there is no logo, so callers need not check the logo themselves.
     */
    public String getLogoGreyscaleUrl() {
        if (this.logo != null) {
            return this.logo.getGreyscaleUrl();
        }
        return null;
    }

    @Override
    public String getSocialUrl() {
        return null;
    }

    @Override
    public Network getPrimaryNetwork() {
        return null;
    }

    /**
     * Converts the SDK image into the app's Image model.
     *
     * @param image Set to the image field
     */
    @Override
    public void setImage(final com.veltavo.models.api.Image image) {
        this.image = new com.veltavo.discoverygo.models.api.Image(image);
    }
}
