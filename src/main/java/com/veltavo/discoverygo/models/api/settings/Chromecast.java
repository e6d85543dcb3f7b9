/*
 * Wraps a single application ID string and implements Parcelable by writing and reading just that
 * string, so the Parcel constructor and writeToParcel must stay in step if fields are added.
 */
package com.veltavo.discoverygo.models.api.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * General chromecast information.
 */
public class Chromecast implements Parcelable {

    public String applicationID;

    public String getApplicationID() {
        return applicationID;
    }

    public Chromecast(Parcel in) {
        // Reads back exactly what writeToParcel wrote; a null ID that was written comes back as
        // null.
        applicationID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationID);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Chromecast> CREATOR = new Parcelable.Creator<Chromecast>() {
        @Override
        public Chromecast createFromParcel(Parcel in) {
            return new Chromecast(in);
        }

        @Override
        public Chromecast[] newArray(int size) {
            return new Chromecast[size];
        }
    };
}
