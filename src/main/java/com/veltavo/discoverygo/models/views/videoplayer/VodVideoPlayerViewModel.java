/*
 * View model for on-demand videos that adds an up-next type and, for curated-list playback, the
 * curated list id. Constructors take a content model and choose the up-next type, an optional
 * coming-from show id and the play flags; the curated-list constructor always sets the type to
 * CURATEDLIST. The two extra fields are parceled after the base fields, and the model can also be
 * turned to and from JSON through the shared Gson instance.
 */
package com.veltavo.discoverygo.models.views.videoplayer;

import android.os.Parcel;

import app.net.logging.GsonUtility;

import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.models.interfaces.ISerializable;

import java.io.Reader;

/**
 * View Model for all video on demand items to be played within the Video Player.
 */
public class VodVideoPlayerViewModel extends BaseVideoPlayerViewModel implements ISerializable<VodVideoPlayerViewModel> {

    //region Member Variables

    /**
     * Id of the curated list used for up next.
     */
    public String mCuratedlistId;
    /**
     * Enum for different up next type.
     */
    public UpNextType mUpNextType;
    //endregion

    //region Parcelable Member Variables
    public static final Creator<VodVideoPlayerViewModel> CREATOR = new Creator<VodVideoPlayerViewModel>() {
        @Override
        public VodVideoPlayerViewModel createFromParcel(Parcel in) {
            return new VodVideoPlayerViewModel(in);
        }

        @Override
        public VodVideoPlayerViewModel[] newArray(int size) {
            return new VodVideoPlayerViewModel[size];
        }
    };

    //endregion

    //region Constructors
    public VodVideoPlayerViewModel(IContentModel contentModel,
                                   boolean finishAfterStart,
                                   UpNextType upNextType) {
        super(contentModel, finishAfterStart);
        setUpNextType(upNextType);
        setComingFromShowId(null);
        setIsAutoPlayed(false);
        setIsContinuousPlay(false);
    }

    public VodVideoPlayerViewModel(IContentModel contentModel,
                                   boolean finishAfterStart,
                                   UpNextType upNextType,
                                   String comingFromShowId) {
        super(contentModel, finishAfterStart);
        setUpNextType(upNextType);
        setComingFromShowId(comingFromShowId);
        setIsAutoPlayed(false);
        setIsContinuousPlay(false);
    }

    public VodVideoPlayerViewModel(IContentModel contentModel,
                                   boolean finishAfterStart,
                                   String curatedlistId) {
        super(contentModel, finishAfterStart);
        // The up-next type is always CURATEDLIST here, while the other content-model constructors
        // leave the curated list id null.
        setUpNextType(UpNextType.CURATEDLIST);
        setComingFromShowId(null);
        setIsAutoPlayed(false);
        setIsContinuousPlay(false);
        setCuratedlistId(curatedlistId);
    }

    public VodVideoPlayerViewModel(IContentModel contentModel, boolean finishAfterStart, UpNextType upNextType, String comingFromShowId,boolean isAutoPlayed, boolean isContinuousPlay) {
        // The base constructor sets both play flags false first; the two setters below then
        // replace them with the caller's values.
        super(contentModel, finishAfterStart);
        setUpNextType(upNextType);
        setComingFromShowId(comingFromShowId);
        setIsAutoPlayed(isAutoPlayed);
        setIsContinuousPlay(isContinuousPlay);
    }

    public VodVideoPlayerViewModel(VodVideoPlayerViewModel viewModel) {
        // The base copy constructor copies the shared fields and content model; the two on-demand
        // fields are copied after it.
        super(viewModel);
        setUpNextType(viewModel.getUpNextType());
        setCuratedlistId(viewModel.getCuratedlistId());
    }

    public VodVideoPlayerViewModel(Parcel in) {
        super(in);
        // The type is rebuilt from its ordinal, so reordering or inserting UpNextType constants
        // changes how already-parceled data is read; an ordinal past the end throws
        // ArrayIndexOutOfBoundsException.
        mUpNextType = UpNextType.values()[in.readInt()];
        mCuratedlistId = in.readString();
    }

    //endregion

    //region Parcelable Methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so the parcel constructor can read them through super before the
        // two fields written here.
        super.writeToParcel(dest, flags);
        // Needs a non-null up-next type; with null, ordinal() throws NullPointerException.
        dest.writeInt(mUpNextType.ordinal());
        dest.writeString(mCuratedlistId);
    }
    //endregion

    //region Getters/Setters
    public UpNextType getUpNextType() {
        return mUpNextType;
    }

    public void setUpNextType(UpNextType upNextType) {
        mUpNextType = upNextType;
    }

    public String getCuratedlistId() {
        return mCuratedlistId;
    }

    public void setCuratedlistId(String curatedlistId) {
        mCuratedlistId = curatedlistId;
    }

    /**
     * Always false.
     *
     * @return false
     */
    @Override
    public boolean isLiveVideo() {
        return false;
    }
    //endregion

    public enum UpNextType {MOREEPISODES, CURATEDLIST, MYVIDEOS_WATCHLIST, MYVIDEOS_CONTINUE_WATCHING, SHOW_PREVIEW}

    //region ISerializable Methods
    @Override
    public String toJson() {
        return GsonUtility.getGson().toJson(this);
    }

    @Override
    public VodVideoPlayerViewModel fromJson(String json) {
        // Builds a new instance from the JSON and ignores the receiver's own state, so the caller
        // must use the returned object rather than the one it was called on.
        return GsonUtility.getGson().fromJson(json, VodVideoPlayerViewModel.class);
    }

    @Override
    public VodVideoPlayerViewModel fromJson(Reader json) {
        return GsonUtility.getGson().fromJson(json, VodVideoPlayerViewModel.class);
    }
    //endregion
}
