/*
 * Curated list model holding a description, Twitter and Facebook pages, pagination links and a
 * list of CuratedlistItem entries, exposed through the IContentModel and ICollection interfaces.
 * getPrimaryNetwork always returns null for it. The Parcel form writes description, twitter,
 * facebook, embedPagination and items, in that order, after the ContentModel fields. The Parcel
 * constructor reads them back in the same order.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.ICollection;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

import java.util.ArrayList;
import java.util.List;

public class Curatedlist extends ContentModel implements IContentModel, ICollection {

    // region Members

    public EmbedPagination embedPagination;
    public List<CuratedlistItem> items;
    public String description;
    public Twitter twitter;
    public Facebook facebook;

    // endregion

    // region Class Methods

    public String getDescription() {
        return this.description;
    }

    @Override
    public EmbedPagination getEmbedPagination() {
        return this.embedPagination;
    }

    public com.veltavo.discoverygo.models.api.Facebook getFacebook() {
        return this.facebook;
    }

    @Override
    public List<CuratedlistItem> getItems() {
        return this.items;
    }

    public com.veltavo.discoverygo.models.api.Twitter getTwitter() {
        return this.twitter;
    }

    // endregion

    // region Interface Overrides

    @Override
    public void setEmbedPagination(EmbedPagination embedPagination) {
        this.embedPagination = embedPagination;
    }

    /**
     * Takes a raw List and stores it unchecked, so callers must pass CuratedlistItem elements; a
     * mismatch only shows when an element is read through getItems.
     */
    @Override
    public void setItems(List items) {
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
        dest.writeString(this.description);
        // writeValue is used for the nested objects so that a null Twitter, Facebook or pagination
        // value is carried as null.
        dest.writeValue(this.twitter);
        dest.writeValue(this.facebook);
        dest.writeValue(this.embedPagination);
        dest.writeList(this.items);
    }

    public Curatedlist(Parcel in) {
        super(in);
        this.description = in.readString();
        this.twitter = (Twitter) in.readValue(Twitter.class.getClassLoader());
        this.facebook = (Facebook) in.readValue(Facebook.class.getClassLoader());
        this.embedPagination = (EmbedPagination) in.readValue(EmbedPagination.class.getClassLoader());
        // The list is created before readList fills it; a null list written by writeList therefore
        // comes back empty.
        this.items = new ArrayList<>();
        in.readList(this.items, CuratedlistItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<Curatedlist> CREATOR = new Parcelable.Creator<Curatedlist>() {
        @Override
        public Curatedlist createFromParcel(Parcel in) {
            return new Curatedlist(in);
        }

        @Override
        public Curatedlist[] newArray(int size) {
            return new Curatedlist[size];
        }
    };

    // endregion

    @Override
    public Network getPrimaryNetwork() {
        // No primary network is kept for a curated list, so callers get null.
        return(null);
    }
}
