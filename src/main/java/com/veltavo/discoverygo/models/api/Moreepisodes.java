/*
 * Paged collection of episode items, built on ContentModel and exposed through ICollection. It
 * holds a list of MoreepisodesItem and an optional EmbedPagination, and both are parcelled after
 * the base fields. Items can be replaced wholesale through setItems.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.ICollection;

import java.util.ArrayList;
import java.util.List;

public class Moreepisodes extends ContentModel implements ICollection {

    /**
     * Starts as an empty list so that the Parcel constructor has a list for readList to append
     * into.
     */
    public List<MoreepisodesItem> items = new ArrayList<>();
    public EmbedPagination embedPagination;

    public Moreepisodes(Parcel in) {
        super(in);
        // Items are read into the existing list, then pagination, in the same order that
        // writeToParcel writes them.
        in.readList(items, MoreepisodesItem.class.getClassLoader());
        embedPagination = (EmbedPagination) in.readValue(EmbedPagination.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(items);
        dest.writeValue(embedPagination);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Moreepisodes> CREATOR = new Parcelable.Creator<Moreepisodes>() {
        @Override
        public Moreepisodes createFromParcel(Parcel in) {
            return new Moreepisodes(in);
        }

        @Override
        public Moreepisodes[] newArray(int size) {
            return new Moreepisodes[size];
        }
    };

    @Override
    public List<MoreepisodesItem>getItems() {
        return items;
    }

    /**
     * Takes a raw List with no element check, so any list, or null, can be stored and later
     * returned by getItems.
     */
    @Override
    public void setItems(final List items) {
        this.items = items;
    }

    @Override
    public EmbedPagination getEmbedPagination() {
        return embedPagination;
    }

    @Override
    public void setEmbedPagination(EmbedPagination embedPagination) {
        this.embedPagination = embedPagination;
    }
}
