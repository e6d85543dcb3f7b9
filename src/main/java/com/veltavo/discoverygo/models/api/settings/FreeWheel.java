/*
 * Keeps one nielsenAppId string and implements Parcelable by writing and reading only that string.
 */
package com.veltavo.discoverygo.models.api.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * General FreeWheel information.
 */
public class FreeWheel implements Parcelable {

    public String nielsenAppId;

    public String getNielsenAppId() {
        return nielsenAppId;
    }

    public FreeWheel(Parcel in) {
        // Must read the same single string that writeToParcel writes; adding a field means
        // extending both in the same order, or later values would shift.
        nielsenAppId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nielsenAppId);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FreeWheel> CREATOR = new Parcelable.Creator<FreeWheel>() {
        @Override
        public FreeWheel createFromParcel(Parcel in) {
            return new FreeWheel(in);
        }

        @Override
        public FreeWheel[] newArray(int size) {
            return new FreeWheel[size];
        }
    };
}
