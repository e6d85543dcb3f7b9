/*
 * Models one search hit, with a description, tune-in text, social links, genres, subgenres and
 * store info on top of the base content. It can be built empty or rebuilt from a Parcel. The
 * Parcel constructor reads fields in the order writeToParcel writes them: base content, two
 * strings, two values, two lists, then store info.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResult extends ContentModel {

    public String description;
    public String tunein;
    public Twitter twitter;
    public Facebook facebook;
    public List<Genre> genres;
    public List<Subgenre> subgenres;
    public StoreInfo storeInfo;

    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public SearchResult() {
    }

    public String getDescription() {
        return description;
    }

    public Facebook getFacebook() {
        return facebook;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public List<Subgenre> getSubgenres() {
        return subgenres;
    }

    public String getTunein() {
        return tunein;
    }

    public Twitter getTwitter() {
        return twitter;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(description);
        dest.writeString(tunein);
        // writeValue records each object's type along with it, so readValue below can rebuild it
        // using the matching class loader.
        dest.writeValue(twitter);
        dest.writeValue(facebook);
        dest.writeList(genres);
        dest.writeList(subgenres);
        dest.writeValue(storeInfo);
    }

    public SearchResult(Parcel in) {
        super(in);
        description = in.readString();
        tunein = in.readString();
        twitter = (Twitter) in.readValue(Twitter.class.getClassLoader());
        facebook = (Facebook) in.readValue(Facebook.class.getClassLoader());
        // Genres and subgenres are read into new lists created here, each filled by readList using
        // its element's class loader.
        genres = new ArrayList<>();
        in.readList(genres, Genre.class.getClassLoader());
        subgenres = new ArrayList<>();
        in.readList(subgenres, Subgenre.class.getClassLoader());
        storeInfo = (StoreInfo) in.readValue(StoreInfo.class.getClassLoader());
    }
}
