package com.veltavo.discoverygo.models.api.settings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's store page: where the upgrade page's install button leads.
 */
public class Store implements Parcelable {

    public String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Store(Parcel in) {
        downloadUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
}
