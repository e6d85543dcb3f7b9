/*
 * CollectionItem subtype with no extra fields. Its Parcel form is exactly the CollectionItem form,
 * and its own CREATOR makes the restored object a CuratedlistItem.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

public class CuratedlistItem extends CollectionItem {

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written after the CollectionItem fields, so the Parcel constructor only needs
        // super(in).
        super.writeToParcel(dest, flags);
    }

    public CuratedlistItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CuratedlistItem> CREATOR = new Parcelable.Creator<CuratedlistItem>() {
        @Override
        public CuratedlistItem createFromParcel(Parcel in) {
            return new CuratedlistItem(in);
        }

        @Override
        public CuratedlistItem[] newArray(int size) {
            return new CuratedlistItem[size];
        }
    };

    // endregion
}
