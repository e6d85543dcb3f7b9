/*
 * Affiliate model that adds a rank, a grant type, a preferred flag, an ad hash and an auth client
 * id to the ContentModel fields, and reads its colour and white logo URLs from the image returned
 * by getImage_2(). writeToParcel writes the superclass fields first and then its own fields in a
 * fixed order. The Parcel constructor reads them back in that same order, so the two must always
 * change together.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;

public class Affiliate extends ContentModel {

    // region Members

    public Integer rank;
    public String grantType;
    public Boolean preferred;
    public String adHash;
    public String authClientId;

    // endregion

    public Affiliate() {}

    //region Class Methods

    public String getAdHash() {
        return adHash;
    }

    public String getAuthClientId() {
        return authClientId;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getLogoColorUrl() {

        // getImage_2() can be null; in that case there is no logo to read and null is returned
        // instead of throwing.
        if(getImage_2() != null) {
            return this.getImage_2().getLogoColorUrl();
        }

        return null;
    }

    public String getLogoWhiteUrl() {

        if(getImage_2() != null) {
            return this.getImage_2().getLogoWhiteUrl();
        }

        return null;
    }

    public Boolean getPreferred() {
        return preferred;
    }

    /**
     * Unboxes rank, so rank must be set first; an instance rebuilt from a Parcel always has it,
     * because a null rank is written as 0.
     */
    public int getRank() {
        return rank;
    }

    //endregion

    //region Parcelable Methods

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null rank is written as 0, so after a round trip it reads back as 0, not null.
        dest.writeInt(rank != null ? rank : 0);
        dest.writeString(grantType);
        // Null and false both become 0, so a restored preferred is only ever true or false, never
        // null.
        dest.writeByte((byte) (Boolean.TRUE.equals(preferred) ? 1 : 0));
        dest.writeString(adHash);
        dest.writeString(authClientId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Affiliate(Parcel in) {
        super(in);
        rank = in.readInt();
        grantType = in.readString();
        preferred = in.readByte() == 1;
        adHash = in.readString();
        authClientId = in.readString();
    }

    public static final Parcelable.Creator<Affiliate> CREATOR = new Parcelable.Creator<Affiliate>() {
        @Override
        public Affiliate createFromParcel(Parcel in) {
            return new Affiliate(in);
        }

        @Override
        public Affiliate[] newArray(int size) {
            return new Affiliate[size];
        }
    };

    //endregion
}
