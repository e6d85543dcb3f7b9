/*
 * Carries a map from string keys to string values and implements Parcelable without putting any
 * data in the parcel, so an instance rebuilt through CREATOR starts with a null map whatever was
 * set before.
 */
package com.veltavo.discoverygo.models.api.settings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * General affiliate information.
 */
public class Affiliates implements Parcelable {
    @SuppressWarnings("unused")
    public HashMap<String, String> mLogoMap;

    public HashMap<String, String> getLogoMap() {
        return mLogoMap;
    }

    public void setLogoMap(HashMap<String, String> logoMap) {
        mLogoMap = logoMap;
    }

    // The logo map is not written to or read from the parcel.
    public Affiliates(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Zero declares no file descriptors or other special objects in the parcelled content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Affiliates> CREATOR = new Parcelable.Creator<Affiliates>() {
        @Override
        public Affiliates createFromParcel(Parcel in) {
            return new Affiliates(in);
        }

        @Override
        public Affiliates[] newArray(int size) {
            return new Affiliates[size];
        }
    };
}
