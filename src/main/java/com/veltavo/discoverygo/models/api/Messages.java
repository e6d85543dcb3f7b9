/*
 * Content model that adds one Entries value to the base ContentModel fields and carries it through
 * a Parcel after those fields. The getter returns the stored Entries unchanged, which may be null.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.messages.Entries;

public class Messages extends ContentModel {

    public Entries entries;

    public Messages(Parcel in) {
        super(in);
        // Read after the base fields, matching writeToParcel. readValue can restore a null that
        // was written as null.
        entries = (Entries) in.readValue(Entries.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(entries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Messages> CREATOR = new Parcelable.Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel in) {
            return new Messages(in);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
        }
    };

    public Entries getEntries() {
        return entries;
    }
}
