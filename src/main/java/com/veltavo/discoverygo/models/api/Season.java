/*
 * Season model that is built from an ISeason or restored from a Parcel, and can be written back to
 * one. writeToParcel and the Parcel constructor must use the same field order: ContentModel fields
 * first, then show, then number.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Stream;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.INameContainer;
import com.veltavo.models.interfaces.api.ISeason;

import java.util.ArrayList;
import java.util.List;

public class Season extends ContentModel implements ISeason {

    public Show show;
    public int number;

    public static final Parcelable.Creator<Season> CREATOR = new Parcelable.Creator<Season>() {
        public Season createFromParcel(Parcel source) {
            return new Season(source);
        }

        public Season[] newArray(int size) {
            return new Season[size];
        }
    };

    public Season() {

    }

    @Override
    public int getNumber() {
        return number;
    }

    public Show getShow() {
        return show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.show);
        dest.writeValue(this.number);
    }

    /**
     * show is not set here, so it stays null for seasons built this way.
     */
    public Season(ISeason sdkSeason) {
        // id and name are copied only when the season also implements INameContainer; otherwise
        // they keep their defaults.
        if (sdkSeason instanceof INameContainer) {
            this.id = ((INameContainer) sdkSeason).getId();
            this.name = ((INameContainer) sdkSeason).getName();
        }
        this.number = sdkSeason.getNumber();
        // links always ends up non-null, as an empty list when the source has none.
        final List<Link> newLinks = new ArrayList<>();
        if(sdkSeason.getLinks() != null) {
            Stream.of(sdkSeason.getLinks()).forEach(link -> {
                newLinks.add(new Link(link));
            });
        }

        this.links = newLinks;
    }

    public Season(Parcel in) {
        super(in);
        this.show = (Show) in.readValue(Show.class.getClassLoader());
        // writeValue boxed number as an Integer, so readValue returns an Integer that is unboxed
        // here.
        this.number = (Integer) in.readValue(int.class.getClassLoader());
    }
}
