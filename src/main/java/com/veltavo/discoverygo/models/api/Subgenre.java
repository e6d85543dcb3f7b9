/*
 * Models a subgenre as a ContentModel that keeps a Genre built from the same ISubgenre source. It
 * forwards alternate images, logo, social URL and image setting to that Genre, while getImage
 * returns its own inherited image. The Genre is parcelled after the base fields and read back in
 * that order.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.ILogo;
import com.veltavo.models.interfaces.api.ISubgenre;

import java.util.List;

public class Subgenre extends ContentModel implements ISubgenre {

    /**
     * Target of the forwarded calls, which require it to be non-null; the no-argument constructor
     * leaves it null.
     */
    public Genre genre;

    @Override
    public List<? extends IImageContainer> getAlternateImages() {
        return getGenre().getAlternateImages();
    }

    public Genre getGenre() {
        return genre;
    }

    @Override
    public IImage getImage() {
        return image;
    }

    @Override
    public ILogo getLogo() {
        return getGenre().getLogo();
    }

    @Override
    public String getSocialUrl() {
        return getGenre().getSocialUrl();
    }

    @Override
    public void setImage(com.veltavo.models.api.Image image) {
        getGenre().setImage(image);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.genre);
    }

    /**
     * The same source object feeds both the base ContentModel fields and the Genre, so the
     * subgenre and its genre start from the source's values.
     */
    public Subgenre(ISubgenre genre) {
        super(genre);
        this.genre = new Genre(genre);
    }
    
    public Subgenre() {
    }

    public Subgenre(Parcel in) {
        super(in);
        this.genre = (Genre) in.readValue(Genre.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Subgenre> CREATOR = new Parcelable.Creator<Subgenre>() {
        @Override
        public Subgenre createFromParcel(Parcel source) {
            return new Subgenre(source);
        }

        @Override
        public Subgenre[] newArray(int size) {
            return new Subgenre[size];
        }
    };
}
