/*
 * Content model that wraps a single EditorialCollection and carries it across a Parcel after the
 * ContentModel fields.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;

public class CuratedListWithItems extends ContentModel {

    //region Members

    public EditorialCollection item;

    //endregion

    //region Parcelable Methods

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records null or the value together with its class, so an absent collection
        // comes back as null.
        dest.writeValue(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CuratedListWithItems(Parcel in) {
        super(in);
        // Must run after super(in), mirroring writeToParcel, which writes the superclass fields
        // first.
        this.item = (EditorialCollection) in.readValue(EditorialCollection.class.getClassLoader());
    }

    public static final Creator<CuratedListWithItems> CREATOR = new Creator<CuratedListWithItems>() {
        @Override
        public CuratedListWithItems createFromParcel(Parcel in) {
            return new CuratedListWithItems(in);
        }

        @Override
        public CuratedListWithItems[] newArray(int size) {
            return new CuratedListWithItems[size];
        }
    };

    //endregion
}
