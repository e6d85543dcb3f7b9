/*
 * Wraps a single page string for a social media page. It is parcelled as one string and has a copy
 * constructor that takes the page from any ISocialMediaPage.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.ISocialMediaPage;

public class Facebook implements Parcelable, ISocialMediaPage {

    // region Members

    public String page;

    // endregion

    // region Overridden Methods

    @Override
    public String getPage() {
        return this.page;
    }

    // endregion

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string here is all the Parcel constructor reads.
        dest.writeString(this.page);
    }

    public Facebook(Parcel in) {
        this.page = in.readString();
    }

    public static final Parcelable.Creator<Facebook> CREATOR = new Parcelable.Creator<Facebook>() {
        @Override
        public Facebook createFromParcel(Parcel in) {
            return new Facebook(in);
        }

        @Override
        public Facebook[] newArray(int size) {
            return new Facebook[size];
        }
    };

    // endregion

    public Facebook() {}

    public Facebook(ISocialMediaPage iSocialMediaPage) {

        // A null source is accepted and leaves page null instead of throwing.
        if(iSocialMediaPage == null)
            return;

        this.page = iSocialMediaPage.getPage();
    }
}
