/*
 * Gives collection items their own Parcel creator, so lists written from Moreshows are read back
 * as MoreshowsItem, while the parent constructor reads all of their state.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreshowsItem extends CollectionItem {

    public static final Parcelable.Creator<MoreshowsItem> CREATOR = new Parcelable.Creator<MoreshowsItem>() {
        public MoreshowsItem createFromParcel(Parcel source) {
            return new MoreshowsItem(source);
        }

        public MoreshowsItem[] newArray(int size) {
            return new MoreshowsItem[size];
        }
    };

    public MoreshowsItem(Parcel in) {
        super(in);
    }
}
