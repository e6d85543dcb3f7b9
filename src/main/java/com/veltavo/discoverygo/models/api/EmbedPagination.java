/*
 * Holds four pagination link strings, each null until set. writeToParcel writes them in the order
 * first, next, last, prev, which is not the order of the getters. The Parcel constructor must read
 * them in exactly the write order.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

public class EmbedPagination implements Parcelable {

    // region Members

    public String first = null;
    public String next = null;
    public String last = null;
    public String prev = null;

    // endregion

    // region Class Methods

    //region Getters

    public String getFirst() {
        return this.first;
    }

    public String getLast() {
        return this.last;
    }

    public String getNext() {
        return this.next;
    }

    public String getPrev() {
        return this.prev;
    }

    //endregion

    // endregion

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads by position, so reordering these lines without matching it
        // there would swap links, for example next landing in first.
        dest.writeString(this.first);
        dest.writeString(this.next);
        dest.writeString(this.last);
        dest.writeString(this.prev);
    }

    public EmbedPagination(Parcel in) {
        // Same order as writeToParcel: first, next, last, prev.
        this.first = in.readString();
        this.next = in.readString();
        this.last = in.readString();
        this.prev = in.readString();
    }

    public static final Parcelable.Creator<EmbedPagination> CREATOR = new Parcelable.Creator<EmbedPagination>() {
        @Override
        public EmbedPagination createFromParcel(Parcel in) {
            return new EmbedPagination(in);
        }

        @Override
        public EmbedPagination[] newArray(int size) {
            return new EmbedPagination[size];
        }
    };

    // endregion

    // region Constructor(s)

    public EmbedPagination() {}

    // endregion
}
