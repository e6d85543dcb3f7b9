/*
 * Holds a content rating and its content labels, built either from another parental-control info
 * or from a Parcel, with the rating written before the label list.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.IParentalControlInfo;

import java.util.ArrayList;
import java.util.List;

public class Parental implements Parcelable, IParentalControlInfo {
    public String rating;
    public List<String> contentLabels;

    public static final Parcelable.Creator<Parental> CREATOR = new Parcelable.Creator<Parental>() {
        @Override
        public Parental createFromParcel(Parcel source) {
            return new Parental(source);
        }

        @Override
        public Parental[] newArray(int size) {
            return new Parental[size];
        }
    };

    public Parental(IParentalControlInfo info) {
        rating = info.getRating();
        // Keeps the same label list reference that the source returns, not a copy.
        contentLabels = info.getContentLabels();
    }

    public List<String> getContentLabels() {
        return contentLabels;
    }

    @Override
    public String getRating() {
        return rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rating);
        dest.writeList(contentLabels);
    }

    public Parental(Parcel in) {
        rating = in.readString();
        // Reads the labels into a new list, following writeToParcel, which writes the rating first
        // and then the labels.
        contentLabels = new ArrayList<>();
        in.readList(contentLabels, String.class.getClassLoader());
    }
}
