/*
 * Licence window held as two date strings plus an affiliate. The dates are parsed with TimeUtils
 * each time a getter is called, and the object is parcelled as the two strings followed by the
 * affiliate.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.TimeUtils;

import com.veltavo.models.interfaces.api.ILicense;

import java.util.Date;

public class License implements Parcelable, ILicense {

    public String startDate;
    public String endDate;
    public Affiliate affiliate;

    public License() {
    }

    /**
     * Both source dates must be non-null because toString is called on them. The affiliate is not
     * copied and stays null.
     */
    public License(ILicense license) {
        startDate = license.getStartDate().toString();
        endDate = license.getEndDate().toString();
    }

    public License(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
        affiliate = (Affiliate) in.readValue(Affiliate.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeValue(affiliate);
    }

    public static final Parcelable.Creator<License> CREATOR = new Parcelable.Creator<License>() {
        @Override
        public License createFromParcel(Parcel in) {
            return new License(in);
        }

        @Override
        public License[] newArray(int size) {
            return new License[size];
        }
    };

    @Override
    public Date getStartDate() {
        // Parses on every call and does no caching, so the result depends on TimeUtils accepting
        // the stored string format.
        return TimeUtils.parseDate(startDate);
    }

    @Override
    public Date getEndDate() {
        return TimeUtils.parseDate(endDate);
    }
}
