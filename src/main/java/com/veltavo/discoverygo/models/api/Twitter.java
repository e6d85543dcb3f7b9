/*
 * Holds a Twitter username and hashtag, either copied from an ITwitter or given directly, and
 * carries both strings through a Parcel with the username first.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.ITwitter;

public class Twitter implements Parcelable, ITwitter {

    public String username;
    public String hashtag;


    @Override
    public String getHashtag() {
        return hashtag;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.hashtag);
    }

    public Twitter() {
    }

    public Twitter(String username, String hashtag) {
        this.username = username;
        this.hashtag = hashtag;
    }

    /**
     * A null source gives an object with both fields null instead of failing, so callers can wrap
     * a possibly missing ITwitter without a check.
     */
    public Twitter(ITwitter twitter) {

        if (twitter == null) {
            return;
        }

        username = twitter.getUsername();
        hashtag = twitter.getHashtag();
    }

    /**
     * Reads the username and then the hashtag, matching the order in which writeToParcel writes
     * them.
     */
    public Twitter(Parcel in) {
        this.username = in.readString();
        this.hashtag = in.readString();
    }

    public static final Parcelable.Creator<Twitter> CREATOR = new Parcelable.Creator<Twitter>() {
        @Override
        public Twitter createFromParcel(Parcel source) {
            return new Twitter(source);
        }

        @Override
        public Twitter[] newArray(int size) {
            return new Twitter[size];
        }
    };
}
