/*
 * CollectionItem subtype that adds the tunein and callToAction strings. Its Parcel form is the
 * CollectionItem form followed by those two strings, in that order.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

public class FeaturedItem extends CollectionItem implements Parcelable {

    // region Members

    public String tunein;
    public String callToAction;

    // endregion

    // region Methods

    public String getCallToAction() {
        return this.callToAction;
    }

    public String getTunein() {
        return this.tunein;
    }

    // endregion

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first because the Parcel constructor calls super(in) before it
        // reads tunein and callToAction.
        super.writeToParcel(dest, flags);
        dest.writeString(tunein);
        dest.writeString(callToAction);
    }

    public FeaturedItem(Parcel in) {
        super(in);
        tunein = in.readString();
        callToAction = in.readString();
    }

    public static final Parcelable.Creator<FeaturedItem> CREATOR = new Parcelable.Creator<FeaturedItem>() {
        @Override
        public FeaturedItem createFromParcel(Parcel in) {
            return new FeaturedItem(in);
        }

        @Override
        public FeaturedItem[] newArray(int size) {
            return new FeaturedItem[size];
        }
    };

    // endregion
}
