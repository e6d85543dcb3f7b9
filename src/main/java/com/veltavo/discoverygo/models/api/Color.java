package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of a network's alternate colors: its type (see ColorEnum) and its color string ("#rrggbb").
 */
public class Color implements Parcelable {

    public String type;
    public String color;

    public static final Parcelable.Creator<Color> CREATOR = new Parcelable.Creator<Color>() {
        public Color createFromParcel(Parcel source) {
            return new Color(source);
        }

        public Color[] newArray(int size) {
            return new Color[size];
        }
    };

    public Color() {
    }

    public Color(Parcel in) {
        type = in.readString();
        color = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(color);
    }
}
