package com.veltavo.discoverygo.models.api.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app version the settings require: below it the app shows the upgrade page.
 */
public class Version implements Parcelable {

    public String minimumVersionRequired;

    public String getMinimumVersionRequired() {
        return minimumVersionRequired;
    }

    public Version(Parcel in) {
        minimumVersionRequired = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(minimumVersionRequired);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
