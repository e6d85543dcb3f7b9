/*
 * Hypermedia link that holds a relation name, a target href, and an optional type and HTTP method.
 * It can be built from the two core values, from any ILink, or from a Parcel, and it exposes all
 * four fields through ILink.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.ILink;

public class Link implements Parcelable, ILink {

    public String rel;
    public String href;
    public String type;
    public String method;

    /**
     * Only rel and href are set here, and type and method stay null.
     */
    public Link(String rel, String href) {
        this.rel = rel;
        this.href = href;
    }

    /**
     * The fields are read in the order rel, href, type, method, which must stay in step with
     * writeToParcel.
     */
    public Link(Parcel in) {
        rel = in.readString();
        href = in.readString();
        type = in.readString();
        method = in.readString();
    }

    /**
     * Copies all four fields from the source, which must not be null.
     */
    public Link(final ILink link) {
        this.rel = link.getRel();
        this.href = link.getHref();
        this.type = link.getType();
        this.method = link.getMethod();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rel);
        dest.writeString(href);
        dest.writeString(type);
        dest.writeString(method);
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getRel() {
        return rel;
    }

    @Override
    public String getType() {
        return type;
    }
}
