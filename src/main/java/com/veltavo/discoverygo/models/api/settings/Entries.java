/*
 * Groups the settings blocks (version, store, affiliates, events, Chromecast, FreeWheel and
 * features) behind getters and makes the group Parcelable. writeToParcel stores each block with
 * writeValue and the Parcel constructor reads them back with readValue in exactly the same
 * sequence, which differs from the field declaration order.
 */
package com.veltavo.discoverygo.models.api.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.api.EventConfiguration;

/**
 * All the entries from the settings endpoint.
 */
public class Entries implements Parcelable {

    public Version version;
    public Store store;
    public Affiliates affiliates;
    public EventConfiguration events;
    public Chromecast chromecast;
    public FreeWheel freewheel;
    public Features features;

    public Version getVersion() {
        return version;
    }

    public Store getStore() {
        return store;
    }

    public Affiliates getAffiliates() {
        return affiliates;
    }

    public EventConfiguration getEvents() {
        return events;
    }

    public Chromecast getChromecastInfo() {
        return chromecast;
    }

    public FreeWheel getFreewheelInfo() {
        return freewheel;
    }

    public Features getFeatures() {
        return features;
    }

    public Entries(Parcel in) {
        // Each readValue gets the block's own class loader so the Parcel can locate that class
        // when rebuilding the value; this order must match writeToParcel step for step, or values
        // would land in the wrong fields and the casts would fail.
        version = (Version)in.readValue(Version.class.getClassLoader());
        store = (Store) in.readValue(Store.class.getClassLoader());
        affiliates = (Affiliates) in.readValue(Affiliates.class.getClassLoader());
        events = (EventConfiguration) in.readValue(EventConfiguration.class.getClassLoader());
        features = (Features) in.readValue(Features.class.getClassLoader());
        chromecast = (Chromecast) in.readValue(Chromecast.class.getClassLoader());
        freewheel = (FreeWheel) in.readValue(FreeWheel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Features is written before chromecast and freewheel here and read back at the same
        // position, keeping the two sequences aligned.
        dest.writeValue(version);
        dest.writeValue(store);
        dest.writeValue(affiliates);
        dest.writeValue(events);
        dest.writeValue(features);
        dest.writeValue(chromecast);
        dest.writeValue(freewheel);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Entries> CREATOR = new Parcelable.Creator<Entries>() {
        @Override
        public Entries createFromParcel(Parcel in) {
            return new Entries(in);
        }

        @Override
        public Entries[] newArray(int size) {
            return new Entries[size];
        }
    };
}
