/*
 * Content model for a manually placed entry that adds a tune-in string and an href to the base
 * ContentModel fields. It carries these through a Parcel and has no primary network.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

public class Manual extends ContentModel implements IContentModel {

    public Manual() {
    }

    /**
     * The base fields come first, then tunein and then href, in the same order that writeToParcel
     * writes them.
     */
    public Manual(Parcel in) {
        super(in);
        tunein = in.readString();
        href = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(tunein);
        dest.writeString(href);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Manual> CREATOR = new Parcelable.Creator<Manual>() {
        @Override
        public Manual createFromParcel(Parcel in) {
            return new Manual(in);
        }

        @Override
        public Manual[] newArray(int size) {
            return new Manual[size];
        }
    };

    public String tunein;
    public String href;

    /**
     * Always null, so code that reads network details from this model gets nothing.
     */
    @Override
    public Network getPrimaryNetwork() {
        return null;
    }

    public String getHref() {
        return href;
    }

    public String getTunein() {
        return tunein;
    }
}
