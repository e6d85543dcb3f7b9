/*
 * Holds the shared state for launching a video in the player: identifiers, a playable flag,
 * launch-behavior flags and the content model they come from. A constructor either takes a content
 * model, from which updateModel copies id, href and playable flag, or copies another view model,
 * or rebuilds from a parcel whose field order must match writeToParcel. Subclasses supply
 * isLiveVideo, which here only picks the wording of the validate error.
 */
package com.veltavo.discoverygo.models.views.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

/**
 * Base Video Player View Model.
 */
public abstract class BaseVideoPlayerViewModel implements Parcelable, IVideoPlayerViewModel {

    //region Member Variables

    /**
     * Video ID.
     */
    public String mId;

    /**
     * Video Href
     */
    public String mSelfHref;

    /**
     * Signifies whether or not to end the playerActivity on playback start.
     */
    public boolean mFinishAfterStart;

    /**
     * Boolean flag to signal whether this item is currently playable.
     */
    public boolean mIsPlayable;

    /**
     * Keep track of where we come from ShowId.
     */
    public String mComingFromShowId;

    /**
     * Boolean to to check if its autoplayed or not
     */
    public boolean mIsAutoPlayed;

    /**
     * Boolean to to check if its continuousplay or not
     */
    public boolean mIsContinuousPlay;

    /**
     * Boolean to check if the road block has been initiated.
     */
    public boolean mIsRoadBlockInitiated;

    /**
     * Source of id, href and playable flag through updateModel; it is not written to the parcel,
     * so a model rebuilt from a parcel has this as null.
     */
    public IContentModel mContentModel;

    //endregion

    //region Constructors

    /**
     * Default Constructor
     */
    public BaseVideoPlayerViewModel() {
        // Sets every parceled field to null or false; the content model stays null.
        setId(null);
        setSelfHref(null);
        setIsPlayable(false);
        setFinishAfterStart(false);
        setComingFromShowId(null);
        setIsAutoPlayed(false);
        setIsContinuousPlay(false);
        setIsRoadBlockInitiated(false);
    }

    /**
     * Constructor
     *
     * @param contentModel      ContentModel to be played
     * @param finishAfterStart  Flag to signify whether or not to finish the activity after the video starts.
     */
    public BaseVideoPlayerViewModel(IContentModel contentModel, boolean finishAfterStart) {
        // With a null content model updateModel returns early, leaving id and href null and
        // playable false; the road-block flag keeps its default false.
        updateModel(contentModel);
        setFinishAfterStart(finishAfterStart);
        setIsAutoPlayed(false);
        setIsContinuousPlay(false);
    }

    /**
     * Copy Constructor
     *
     * @param viewModel ViewModel to be copied.
     */
    public BaseVideoPlayerViewModel(BaseVideoPlayerViewModel viewModel) {
        setId(viewModel.getId());
        setSelfHref(viewModel.getSelfHref());
        setIsPlayable(viewModel.isPlayable());
        setFinishAfterStart(viewModel.isFinishAfterStart());
        setComingFromShowId(viewModel.getComingFromShowId());
        setIsAutoPlayed(viewModel.isAutoPlayed());
        setIsContinuousPlay(viewModel.isContinuousPlay());
        setIsRoadBlockInitiated(viewModel.isRoadBlockInitiated());
        // Runs last, so when the source's content model is non-null its id, href and playable flag
        // replace the values copied above; a source whose id was changed with setId yields a copy
        // carrying the content model's id instead.
        setContentModel(viewModel.getContentModel());
    }

    /**
     * Parcelable Constructor
     *
     * @param in Parcel containing ViewModel members.
     */
    public BaseVideoPlayerViewModel(Parcel in) {
        // Reads in exactly the order writeToParcel writes: two strings, two bytes, one string,
        // three bytes; changing one side without the other shifts every later field.
        setId(in.readString());
        setSelfHref(in.readString());
        setFinishAfterStart(in.readByte() == 1);
        setIsPlayable(in.readByte() == 1);
        setComingFromShowId(in.readString());
        setIsAutoPlayed(in.readByte() != 0);
        setIsContinuousPlay(in.readByte() != 0);
        setIsRoadBlockInitiated(in.readByte() != 0);
    }

    /**
     * Same as the two-flag constructor but lets the caller choose the auto-play and
     * continuous-play flags instead of setting them false.
     */
    public BaseVideoPlayerViewModel(IContentModel contentModel,
                                    boolean finishAfterStart,
                                    boolean isAutoPlayed,
                                    boolean isContinuousPlay) {
        updateModel(contentModel);
        setFinishAfterStart(finishAfterStart);
        setIsAutoPlayed(isAutoPlayed);
        setIsContinuousPlay(isContinuousPlay);
    }
    //endregion

    //region IVideoPlayerViewModel Methods

    public String getId() {
        return mId;
    }

    public String getSelfHref() {
        return mSelfHref;
    }

    public boolean isPlayable() {
        return mIsPlayable;
    }

    public boolean isFinishAfterStart() {
        return mFinishAfterStart;
    }

    public String getComingFromShowId() {
        return mComingFromShowId;
    }

    public boolean isAutoPlayed() {
        return mIsAutoPlayed;
    }

    public boolean isContinuousPlay() {
        return mIsContinuousPlay;
    }

    public boolean isRoadBlockInitiated() {
        return mIsRoadBlockInitiated;
    }

    public IContentModel getContent() {
        return mContentModel;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setSelfHref(String selfHref) {
        mSelfHref = selfHref;
    }

    public void setIsPlayable(boolean isPlayable) {
        mIsPlayable = isPlayable;
    }

    public void setFinishAfterStart(boolean finishAfterStart) {
        mFinishAfterStart = finishAfterStart;
    }

    public void setComingFromShowId(String comingFromShowId) { mComingFromShowId = comingFromShowId; }

    public void setIsAutoPlayed(boolean isAutoPlayed) {
        mIsAutoPlayed = isAutoPlayed;
    }

    public void setIsContinuousPlay(boolean isContinuousPlay) {
        mIsContinuousPlay = isContinuousPlay;
    }

    public void setIsRoadBlockInitiated(boolean isRoadBlockInitiated) {
        mIsRoadBlockInitiated = isRoadBlockInitiated;
    }

    @Override
    public void validate() throws Exception {
        // Only the error text depends on the subclass: a live model reports "Live Stream Href
        // bundle is null or empty", an on-demand one "Video Href bundle is null or empty".
        String contentType = isLiveVideo() ? "Live Stream" : "Video";
        // Href is checked before id, so when both are missing only the href error is thrown; a
        // value of only spaces counts as empty because its trimmed length is 0.
        if(getSelfHref() == null || TextUtils.getTrimmedLength(getSelfHref()) == 0) {
            throw new Exception(String.format("%s Href bundle is null or empty", contentType));
        }
        else if(getId() == null || TextUtils.getTrimmedLength(getId()) == 0) {
            throw new Exception("Id bundle is null or empty");
        }
    }

    //endregion

    //region Parcelable Methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(mId);
        dest.writeString(mSelfHref);
        // Booleans go out as single bytes, 1 for true and 0 for false, which the parcel
        // constructor turns back by comparing each byte with 1 or 0.
        dest.writeByte((byte)(isFinishAfterStart() ? 1 : 0));
        dest.writeByte((byte)(isPlayable() ? 1 : 0));
        dest.writeString(mComingFromShowId);
        dest.writeByte((byte)(isAutoPlayed() ? 1 : 0));
        dest.writeByte((byte)(isContinuousPlay() ? 1 : 0));
        dest.writeByte((byte)(isRoadBlockInitiated() ? 1 : 0));
    }

    //endregion

    //region Getters/Setters
    public String getPrimaryNetworkCode(){
        // Returns null when there is no content model or it has no primary network, so callers
        // must handle null.
        return mContentModel !=null && mContentModel.getPrimaryNetwork() != null ? mContentModel.getPrimaryNetwork().getCode() : null;
    }
    public IContentModel getContentModel(){
        return mContentModel;
    }

    public void setContentModel(IContentModel contentModel){
        // Goes through updateModel, so setting a non-null content model also overwrites id, href
        // and playable flag.
        updateModel(contentModel);
    }
    //endregion

    public void updateModel(IContentModel currentModel){
        // The field is assigned even when null, so passing null clears the content model but keeps
        // the previous id, href and playable flag.
        this.mContentModel = currentModel;

        if (mContentModel==null)
            return;

        setId(mContentModel.getId());
        setSelfHref(mContentModel.getSelfHref());
        setIsPlayable(mContentModel.isPlayable());
    }
}
