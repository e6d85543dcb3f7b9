/*
 * Wraps a list of search hits with a total hit count and carries both across Parcels, writing the
 * results before the count so the constructor reads them back in that order.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResults extends ContentModel {

    public int totalHits;
    public List<SearchResult> results;

    public final static Parcelable.Creator<SearchResults> CREATOR =
            new Parcelable.Creator<SearchResults>() {
                @Override
                public SearchResults createFromParcel(Parcel source) {
                    return new SearchResults(source);
                }

                @Override
                public SearchResults[] newArray(int size) {
                    return new SearchResults[size];
                }
            };

    public SearchResults() {}

    /**
     * Exposes the results field under a different getter name; it stays null on an instance made
     * with the no-arg constructor until it is set.
     */
    public List<SearchResult> getSearchResults() {
        return results;
    }

    public int getTotalHits() {
        return totalHits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(results);
        dest.writeInt(totalHits);
    }

    public SearchResults(Parcel in) {
        super(in);
        results = new ArrayList<>();
        in.readList(results, SearchResult.class.getClassLoader());
        // Read after the list, mirroring writeToParcel.
        totalHits = in.readInt();
    }

}
