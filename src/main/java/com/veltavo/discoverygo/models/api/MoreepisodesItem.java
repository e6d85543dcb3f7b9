/*
 * Episode item type that adds nothing to CollectionItem except its own Parcelable creator, so
 * parcelled items come back as MoreepisodesItem.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreepisodesItem extends CollectionItem {

    /**
     * Everything is read by the CollectionItem Parcel constructor.
     */
    public MoreepisodesItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MoreepisodesItem> CREATOR = new Parcelable.Creator<MoreepisodesItem>() {
        @Override
        public MoreepisodesItem createFromParcel(Parcel in) {
            return new MoreepisodesItem(in);
        }

        @Override
        public MoreepisodesItem[] newArray(int size) {
            return new MoreepisodesItem[size];
        }
    };

}
