/*
 * Image container that pairs the inherited image with a list of platform names. writeToParcel
 * writes the ContentModel fields, then an int marker, then the platforms list only when one
 * exists. The Parcel constructor reads the marker and reads the list only when the marker equals
 * HAS_PLATFORMS. The copy constructor takes the type and platforms from another IImageContainer.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;

import java.util.ArrayList;
import java.util.List;

public class AlternateImage extends ContentModel implements IImageContainer {

    // region Members

    public List<String> platforms;

    // endregion

    // region Overridden Methods

    @Override
    public IImage getImage() {
        return this.image;
    }

    @Override
    public List<String> getPlatforms() {
        return platforms;
    }

    @Override
    public void setImage(com.veltavo.models.api.Image image) {
        // Wraps the given image in a new com.veltavo.discoverygo.models.api.Image built from it,
        // so the stored field always has this package's Image type.
        this.image = new com.veltavo.discoverygo.models.api.Image(image);
    }

    public void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }

    // endregion

    //region Parcelable Methods

    // Marker written before the platforms list when it is present
    public static int HAS_PLATFORMS = 98543765;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // 0 means no list follows; HAS_PLATFORMS means writeList comes next, and the constructor
        // relies on this to know whether to read it.
        dest.writeInt(this.platforms == null ? 0 : HAS_PLATFORMS);
        if(this.platforms != null)
            dest.writeList(this.platforms);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AlternateImage(Parcel in) {
        super(in);
        // platforms starts as an empty list, so an object written with null platforms comes back
        // with an empty list rather than null.
        this.platforms = new ArrayList<>();
        if(in.readInt() == HAS_PLATFORMS)
            in.readList(this.platforms, String.class.getClassLoader());
    }

    //endregion

    public static final Parcelable.Creator<AlternateImage> CREATOR = new Parcelable.Creator<AlternateImage>() {
        @Override
        public AlternateImage createFromParcel(Parcel in) {
            return new AlternateImage(in);
        }

        @Override
        public AlternateImage[] newArray(int size) {
            return new AlternateImage[size];
        }
    };

    public AlternateImage() {}

    /**
     * Takes only the type and the platforms list reference from the source; the image is left
     * unset.
     */
    public AlternateImage(IImageContainer imageContainer) {
        super();
        setType(imageContainer.getType());
        setPlatforms(imageContainer.getPlatforms());
    }
}
