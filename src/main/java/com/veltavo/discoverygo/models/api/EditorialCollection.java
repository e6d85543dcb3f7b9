/*
 * Collection of CollectionItem entries plus pagination links. items starts as an empty list at
 * field initialization, and the Parcel constructor relies on this because readList appends into
 * it. The Parcel order is the ContentModel fields, then items, then embedPagination.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.ICollection;

import java.util.ArrayList;
import java.util.List;

public class EditorialCollection extends ContentModel implements ICollection {

    // region Members

    public EmbedPagination embedPagination;
    /**
     * Field initializers run after super(in) returns, so this list already exists when the Parcel
     * constructor calls readList.
     */
    public List<CollectionItem> items = new ArrayList<>();

    // endregion

    // region Overridden Methods

    @Override
    public EmbedPagination getEmbedPagination() {
        return embedPagination;
    }

    @Override
    public List<CollectionItem> getItems() {
        return items;
    }

    @Override
    public void setEmbedPagination(EmbedPagination embedPagination) {
        this.embedPagination = embedPagination;
    }

    @Override
    public void setItems(List items) {
        // Takes a raw List and stores it unchecked, so callers must pass CollectionItem elements
        // for getItems to hold what its type says.
        this.items = items;
    }

    //endregion

    //region Parcelable Methods

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.items);
        dest.writeValue(this.embedPagination);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public EditorialCollection(Parcel in) {
        super(in);
        // readList appends to the initialized list; a null list written by writeList leaves it
        // empty.
        in.readList(this.items, CollectionItem.class.getClassLoader());
        this.embedPagination = (EmbedPagination) in.readValue(EmbedPagination.class.getClassLoader());
    }

    public static final Creator<EditorialCollection> CREATOR = new Creator<EditorialCollection>() {
        @Override
        public EditorialCollection createFromParcel(Parcel in) {
            return new EditorialCollection(in);
        }

        @Override
        public EditorialCollection[] newArray(int size) {
            return new EditorialCollection[size];
        }
    };

    //endregion
}
