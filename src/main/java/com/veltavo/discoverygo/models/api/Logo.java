/*
 * Parcelable pair of colour and greyscale logo URLs, copied from any ILogo or rebuilt from a
 * Parcel. The getters return the stored values unchanged.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.ILogo;

public class Logo implements Parcelable, ILogo {

    public String colorUrl;
    public String greyscaleUrl;

    public Logo() {
    }

    /**
     * The source must not be null, because both getters are called on it directly.
     */
    public Logo(final ILogo logo) {
        this.colorUrl = logo.getColorUrl();
        this.greyscaleUrl = logo.getGreyscaleUrl();
    }

    /**
     * Colour is read before greyscale, in the same order that writeToParcel writes them.
     */
    public Logo(Parcel in) {
        colorUrl = in.readString();
        greyscaleUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorUrl);
        dest.writeString(greyscaleUrl);
    }

    public static final Parcelable.Creator<Logo> CREATOR = new Parcelable.Creator<Logo>() {
        @Override
        public Logo createFromParcel(Parcel in) {
            return new Logo(in);
        }

        @Override
        public Logo[] newArray(int size) {
            return new Logo[size];
        }
    };

    /**
     * Converts an SDK logo by copying it through the ILogo constructor.
     */
    public static ILogo fromSdk(final com.veltavo.models.api.Logo logo) {
        return new com.veltavo.discoverygo.models.api.Logo(logo);
    }

    @Override
    public String getColorUrl() {
        return colorUrl;
    }

    @Override
    public String getGreyscaleUrl() {
        return greyscaleUrl;
    }
}
