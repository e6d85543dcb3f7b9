/*
 * Content model that holds a list of Video items and an href string. It is parcelled after the
 * ContentModel fields, with the list first and the href second.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;

import java.util.ArrayList;
import java.util.List;

public class CuratedRowItem extends ContentModel {

    // region Members

    public List<Video> items;
    public String href;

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
        dest.writeString(this.href);
    }

    public CuratedRowItem(Parcel in) {
        super(in);
        // Starting with an empty list means a null list written by writeList comes back empty, not
        // null.
        this.items = new ArrayList<>();
        // Video's class loader is passed so that the entries can be rebuilt as Video objects
        // before href is read.
        in.readList(this.items, Video.class.getClassLoader());

        // Value is read into href
        this.href = in.readString();
    }

    public static final Creator<CuratedRowItem> CREATOR = new Creator<CuratedRowItem>() {
        @Override
        public CuratedRowItem createFromParcel(Parcel in) {
            return new CuratedRowItem(in);
        }

        @Override
        public CuratedRowItem[] newArray(int size) {
            return new CuratedRowItem[size];
        }
    };

    // endregion
}
