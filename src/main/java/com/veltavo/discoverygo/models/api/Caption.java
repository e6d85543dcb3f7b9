/*
 * Describes one caption file by its language, a raw type string and a URL. getFileType maps the
 * raw string to a CaptionFileType and falls back to UNKNOWN when nothing matches. getMimeType then
 * turns that type into a MIME string. The Parcel form is the three strings written and read in the
 * same order.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Caption implements Parcelable {

    // region Members

    public String fileLang;
    public String fileType;
    public String fileUrl;

    // endregion

    public Caption() {}

    // region Class Methods

    public String getFileLang() {
        return this.fileLang;
    }

    public CaptionFileType getFileType() {
        try {
            // fromValue throws when no constant matches, and the catch turns that into UNKNOWN;
            // for example a stored "|vtt|" gives VTT, while null or "vtt" matches nothing and
            // yields UNKNOWN.
            return (CaptionFileType.fromValue(getFileTypeString()));
        } catch (Exception e) {
            return (CaptionFileType.UNKNOWN);
        }
    }

    public String getFileTypeString() {
        return this.fileType;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getMimeType() {
        // The default label is listed first but still applies only when no case matches, so
        // UNKNOWN maps to text/plain.
        switch (getFileType()) {
            default :
                return ("text/plain");
            case SCC :
                return ("text/scc");
            case VTT :
                return ("text/vtt");
            case XML :
                return ("application/ttaf+xml");
        }
    }

    // endregion

    // region Nested Enum

    public enum CaptionFileType {

        /* CLASS ENUM */
        UNKNOWN(""),
        SCC("|scc|"),
        VTT("|vtt|"),
        XML("|xml|ttml|dfxp|");

        /* ENUM MEMBERS */
        public String mValue;

        CaptionFileType(String value) {
            this.mValue = value;
        }

        /**
         * Compares with exact, case-sensitive equality against each constant's whole value string,
         * so "|XML|" or "|ttml|" match no constant. When none matches it throws
         * IllegalArgumentException.
         */
        public static CaptionFileType fromValue(String value) {
            for (CaptionFileType type : values()) {
                if (type.getValue().equals(value))
                    return (type);
            }
            throw new IllegalArgumentException("Cannot get Type from '" + value + "'");
        }

        public String getValue() {
            return this.mValue;
        }
    }

    // endregion

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the order the Parcel constructor reads: language, type, then URL.
        dest.writeString(this.fileLang);
        dest.writeString(this.fileType);
        dest.writeString(this.fileUrl);
    }

    public Caption(Parcel in) {
        this.fileLang = in.readString();
        this.fileType = in.readString();
        this.fileUrl = in.readString();
    }

    public static final Parcelable.Creator<Caption> CREATOR = new Parcelable.Creator<Caption>() {
        public Caption createFromParcel(Parcel in) {
            return new Caption(in);
        }

        public Caption[] newArray(int size) {
            return new Caption[size];
        }
    };

    // endregion
}
