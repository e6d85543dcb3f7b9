/*
 * Holds a page of more-shows items plus its embedded pagination, and carries both across Android
 * Parcels. The Parcel constructor rebuilds the fields in the order writeToParcel writes them: base
 * content first, then the item list, then the pagination.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.ICollection;

import java.util.ArrayList;
import java.util.List;

public class Moreshows extends ContentModel implements ICollection {

    public static final Parcelable.Creator<Moreshows> CREATOR = new Parcelable.Creator<Moreshows>() {
        public Moreshows createFromParcel(Parcel source) {
            return new Moreshows(source);
        }

        public Moreshows[] newArray(int size) {
            return new Moreshows[size];
        }
    };
    public EmbedPagination embedPagination;
    /**
     * Starts as an empty list so the Parcel constructor has a list for readList to fill.
     */
    public List<MoreshowsItem> items = new ArrayList<>();

    public Moreshows(Parcel in) {
        super(in);
        in.readList(items, MoreshowsItem.class.getClassLoader());
        embedPagination = (EmbedPagination) in.readValue(EmbedPagination.class.getClassLoader());
    }

    public EmbedPagination getEmbedPagination() {
        return embedPagination;
    }

    public List<MoreshowsItem> getItems() {
        return items;
    }

    public void setEmbedPagination(EmbedPagination embedPagination) {
        this.embedPagination = embedPagination;
    }

    /**
     * Replaces the list reference with the raw list given, without copying it or checking its
     * element types.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(items);
        dest.writeValue(embedPagination);
    }
}
