/*
 * Plain holder for a standard text and a detailed text. It is parcelled as two strings in that
 * order and has a copy constructor that reads both values from any IDescription.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.IDescription;

public class Description implements Parcelable, IDescription {

    // region Members

    public String standard;
    public String detailed;

    // endregion

    // region Overridden Methods

    @Override
    public String getDetailed() {
        return this.detailed;
    }

    @Override
    public String getStandard() {
        return this.standard;
    }

    // endregion

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Standard comes before detailed; the Parcel constructor reads by position in the same
        // order.
        dest.writeString(this.standard);
        dest.writeString(this.detailed);
    }

    public Description(Parcel in) {
        this.standard = in.readString();
        this.detailed = in.readString();
    }

    public static final Parcelable.Creator<Description> CREATOR = new Parcelable.Creator<Description>() {
        public Description createFromParcel(Parcel in) {
            return new Description(in);
        }
        public Description[] newArray(int size) {
            return new Description[size];
        }
    };

    // endregion

    public Description() {}

    /**
     * The source must not be null, since both values are read through its getters.
     */
    public Description(IDescription iDescription) {
        standard = iDescription.getStandard();
        detailed = iDescription.getDetailed();
    }
}
