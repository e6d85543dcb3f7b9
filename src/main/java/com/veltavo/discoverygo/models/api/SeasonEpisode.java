/*
 * Holds one season's episode list, its season number and the pagination for fetching more
 * episodes. It has no base content model, so nothing is parcelled before the season number.
 * Episodes are appended with addItems, replaced with setItems, and parcelled as number, list,
 * pagination.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.interfaces.ICollection;

import java.util.ArrayList;
import java.util.List;

public class SeasonEpisode implements ICollection, Parcelable {

    public EmbedPagination episodesPagination;
    public List<Video> items;
    public Integer seasonnumber;

    public static final Parcelable.Creator<SeasonEpisode> CREATOR = new Parcelable.Creator<SeasonEpisode>() {
        public SeasonEpisode createFromParcel(Parcel source) {
            return new SeasonEpisode(source);
        }

        public SeasonEpisode[] newArray(int size) {
            return new SeasonEpisode[size];
        }
    };

    public SeasonEpisode(){}

    /**
     * Appends to the current list, so items must already exist from setItems or the Parcel
     * constructor; the no-arg constructor leaves it null.
     */
    public void addItems(List episodes){
        getItems().addAll(episodes);
    }

    public EmbedPagination getEmbedPagination(){
        return episodesPagination;
    }

    public List<Video> getItems() {
        return items;
    }

    public Integer getSeasonnumber(){
        return seasonnumber;
    }

    public void setEmbedPagination(EmbedPagination embedPagination) {
        episodesPagination = embedPagination;
    }

    public void setItems(List items) {
        // Copies into a new ArrayList, so later edits to the caller's list do not change this one.
        this.items = new ArrayList<>(items);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(seasonnumber);
        dest.writeList(items);
        dest.writeValue(episodesPagination);
    }

    public SeasonEpisode(Parcel in) {
        seasonnumber = (Integer) in.readValue(Integer.class.getClassLoader());
        items = new ArrayList<>();
        in.readList(items, Video.class.getClassLoader());
        episodesPagination = (EmbedPagination) in.readValue(EmbedPagination.class.getClassLoader());
    }
}
