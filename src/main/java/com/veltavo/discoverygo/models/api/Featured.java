/*
 * Collection of FeaturedItem entries with pagination links. The Parcel order is the ContentModel
 * fields, then items, then embedPagination, and the Parcel constructor reads them back in that
 * order. A Featured made with the no-arg constructor has null items until setItems is called.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.ICollection;

import java.util.ArrayList;
import java.util.List;

public class Featured extends ContentModel implements ICollection {

    // region Members

    public List<FeaturedItem> items;
    public EmbedPagination embedPagination;

    // endregion

    // region Methods

    @Override
    public EmbedPagination getEmbedPagination() {
        return this.embedPagination;
    }

    @Override
    public List<FeaturedItem> getItems() {
        return this.items;
    }

    @Override
    public void setEmbedPagination(EmbedPagination embedPagination) {
        this.embedPagination = embedPagination;
    }

    @Override
    public void setItems(List items) {
        // Takes a raw List and stores it unchecked, so callers must pass FeaturedItem elements for
        // getItems to hold what its type says.
        this.items = items;
    }

    // endregion

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.items);
        dest.writeValue(this.embedPagination);
    }

    public Featured(Parcel in) {
        super(in);
        // items has no initializer, so it is created here before readList fills it; a null list
        // written by writeList comes back empty.
        this.items = new ArrayList<>();
        in.readList(this.items, FeaturedItem.class.getClassLoader());
        // Read after items because writeToParcel writes the list first.
        this.embedPagination = (EmbedPagination) in.readValue(EmbedPagination.class.getClassLoader());
    }

    public static final Parcelable.Creator<Featured> CREATOR = new Parcelable.Creator<Featured>() {
        @Override
        public Featured createFromParcel(Parcel in) {
            return new Featured(in);
        }

        @Override
        public Featured[] newArray(int size) {
            return new Featured[size];
        }
    };

    // endregion

    // region Constructor(s)

    public Featured() {

    }

    // endregion
}
