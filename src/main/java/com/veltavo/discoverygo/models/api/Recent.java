/*
 * Holds a page of recent content: collection items, embedded pagination and the query that
 * produced it. It uses the same parcel layout as the popular page (base content, items,
 * pagination, query), and reads and writes must stay in that order.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.ICollection;

import java.util.ArrayList;
import java.util.List;

public class Recent extends ContentModel implements ICollection, Parcelable {

    public static final Parcelable.Creator<Recent> CREATOR = new Parcelable.Creator<Recent>() {
        public Recent createFromParcel(Parcel source) {
            return new Recent(source);
        }

        public Recent[] newArray(int size) {
            return new Recent[size];
        }
    };
    public EmbedPagination embedPagination;
    public String query;
    /**
     * Empty from the start so the Parcel constructor can fill it with readList.
     */
    public List<CollectionItem> items = new ArrayList<>();

    public Recent(Parcel in) {
        super(in);
        in.readList(items, CollectionItem.class.getClassLoader());
        // Read with the pagination class loader so the nested Parcelable can be rebuilt.
        embedPagination = (EmbedPagination) in.readValue(EmbedPagination.class.getClassLoader());
        query = in.readString();
    }

    public EmbedPagination getEmbedPagination() {
        return embedPagination;
    }

    public List<CollectionItem> getItems() {
        return items;
    }

    public String getQuery() {
        return query;
    }

    public void setEmbedPagination(EmbedPagination embedPagination) {
        this.embedPagination = embedPagination;
    }

    /**
     * Takes the given raw list as it is, without copying it or checking that it holds collection
     * items.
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
        dest.writeString(query);
    }
}
