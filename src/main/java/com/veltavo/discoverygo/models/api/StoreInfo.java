/*
 * Holds one optional id container per store behind IStoreInfo, built by copying an IStoreInfo
 * source into fresh InternalIdContainer objects. Parcel round trips go through writeToParcel and
 * the Parcel constructor, which must read values in the order they were written. Each
 * InternalIdContainer carries a single id string through its own Parcelable pair.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.IIdContainer;
import com.veltavo.models.interfaces.api.IStoreInfo;

public class StoreInfo implements Parcelable, IStoreInfo {

    public InternalIdContainer amazon;
    public InternalIdContainer googlePlay;
    public InternalIdContainer iTunes;

    @Override
    public IIdContainer getAmazon() {
        return amazon;
    }

    @Override
    public IIdContainer getGooglePlay() {
        return googlePlay;
    }

    @Override
    public IIdContainer getiTunes() {
        return iTunes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.googlePlay);
    }

    public StoreInfo() {
    }

    /**
     * A null source leaves all three stores null. Otherwise each store id is copied into a new
     * InternalIdContainer only when the source has one, so a missing store stays null.
     */
    public StoreInfo(IStoreInfo storeInfo) {

        if (storeInfo == null) {
            return;
        }

        googlePlay = storeInfo.getGooglePlay() == null ? null : new InternalIdContainer(storeInfo.getGooglePlay());

        iTunes = storeInfo.getiTunes() == null ? null : new InternalIdContainer(storeInfo.getiTunes());

        amazon = storeInfo.getAmazon() == null ? null : new InternalIdContainer(storeInfo.getAmazon());
    }

    /**
     * Reads back the single value that writeToParcel writes, in the same position.
     */
    public StoreInfo(Parcel in) {
        this.googlePlay = (InternalIdContainer) in.readValue(InternalIdContainer.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoreInfo> CREATOR = new Parcelable.Creator<StoreInfo>  () {
        @Override
        public StoreInfo createFromParcel(Parcel source) {
            return new StoreInfo(source);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };

    /**
     * Wraps a single store id. Its IIdContainer constructor needs a non-null source, which
     * StoreInfo checks before calling it.
     */
    public static class InternalIdContainer implements Parcelable, IIdContainer {

        public String id;

        public InternalIdContainer(IIdContainer idContainer) {
            id = idContainer.getId();
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
        }

        /**
         * Reads the id that writeToParcel writes as one string; a null id round-trips as null.
         */
        public InternalIdContainer(Parcel in) {
            this.id = in.readString();
        }

        public static final Parcelable.Creator<InternalIdContainer> CREATOR = new Parcelable.Creator<InternalIdContainer>() {
            @Override
            public InternalIdContainer createFromParcel(Parcel source) {
                return new InternalIdContainer(source);
            }

            @Override
            public InternalIdContainer[] newArray(int size) {
                return new InternalIdContainer[size];
            }
        };
    }
}
