/*
 * Holds two untyped maps of errors, one keyed under networks and one under assets. It carries them
 * across a Parcel with writeValue and readValue, networks first and then assets.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class AffiliateErrors implements Parcelable {
    //region Members

    public Map networks;
    public Map assets;

    // endregion

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(networks);
        dest.writeValue(assets);
    }

    public AffiliateErrors(Parcel in) {
        // Reads by position, so the order must match writeToParcel; Map's class loader is what
        // readValue uses to rebuild each value.
        networks = (Map) in.readValue(Map.class.getClassLoader());
        assets = (Map) in.readValue(Map.class.getClassLoader());
    }

    public static final Creator<AffiliateErrors> CREATOR = new Creator<AffiliateErrors>() {
        @Override
        public AffiliateErrors createFromParcel(Parcel in) {
            return new AffiliateErrors(in);
        }

        @Override
        public AffiliateErrors[] newArray(int size) {
            return new AffiliateErrors[size];
        }
    };

    //endregion

    //region Methods

    public Map getAssetIdErrors() {
        // Returns the stored map itself, so changes made by a caller show up in this object.
        return assets;
    }

    public Map getNetworkCodeErrors() {
        return networks;
    }

    //endregion
}
