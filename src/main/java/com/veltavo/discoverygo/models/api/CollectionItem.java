/*
 * Collection entry that holds a content model set through setItem and, separately, a
 * CuratedRowItem in the item field. getItem returns the content model, not the item field. The
 * Parcel form is the ContentModel fields, then the content model, then item, each written with
 * writeValue and read back in that order.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.ICollectionItem;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

public class CollectionItem extends ContentModel implements ICollectionItem {

    // region Members

    public transient IContentModel iContentModel;

    /**
     * Separate from the content model returned by getItem; nothing in this class fills one from
     * the other.
     */
    public CuratedRowItem item;

    // endregion

    public CollectionItem() {}

    // region Overridden Methods

    @Override
    public IContentModel getItem() {
        // Returns the content model set by setItem or restored from a Parcel, which need not be
        // the object held in item.
        return this.iContentModel;
    }

    @Override
    public void setItem(IContentModel iContentModel) {
        this.iContentModel = iContentModel;
    }

    // endregion

    // region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // transient does not stop Parcel writing, so the content model is still carried here;
        // writeValue also accepts null.
        dest.writeValue(this.iContentModel);
        dest.writeValue(this.item);
    }

    public CollectionItem(Parcel in) {
        super(in);
        // readValue restores whatever concrete class was written, and the IContentModel class
        // loader is used to load it.
        this.iContentModel = (IContentModel) in.readValue(IContentModel.class.getClassLoader());
        this.item = (CuratedRowItem) in.readValue(CuratedRowItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<CollectionItem> CREATOR = new Parcelable.Creator<CollectionItem>() {
        @Override
        public CollectionItem createFromParcel(Parcel source) {
            return new CollectionItem(source);
        }

        @Override
        public CollectionItem[] newArray(int size) {
            return new CollectionItem[size];
        }
    };

    //endregion
}
