/*
 * Wraps a MessageEntries holder so it can be carried in an Android Parcel, writing it as a single
 * generic value and reading it back the same way.
 */
package com.veltavo.discoverygo.models.api.messages;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Entries implements Parcelable {
    public MessageEntries messages;

    public Entries(Parcel in) {
        // Must read in the same way and order that writeToParcel writes; the MessageEntries class
        // loader is passed so readValue can rebuild the value.
        messages = ((MessageEntries) in.readValue(MessageEntries.class.getClassLoader()));
    }

    public MessageEntries getMessageEntries() {
        return messages;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(messages);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Entries> CREATOR = new Parcelable.Creator<Entries>() {
        @Override
        public Entries createFromParcel(Parcel in) {
            return new Entries(in);
        }

        @Override
        public Entries[] newArray(int size) {
            return new Entries[size];
        }
    };
}
