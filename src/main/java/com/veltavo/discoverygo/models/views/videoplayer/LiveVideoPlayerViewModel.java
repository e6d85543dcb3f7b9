/*
 * View model for live streams: it adds no fields, its two content-model constructors always set
 * continuous play to false, and isLiveVideo answers true, which makes validate word its href error
 * as a live stream. Parceling reuses the base field order unchanged through CREATOR and the parcel
 * constructor.
 */
package com.veltavo.discoverygo.models.views.videoplayer;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

/**
 * ViewModel for all channels to be played within the Video Player.
 */
public class LiveVideoPlayerViewModel extends BaseVideoPlayerViewModel {

    //region Parcelable Member Variables & Methods
    public static final Creator<LiveVideoPlayerViewModel> CREATOR = new Creator<LiveVideoPlayerViewModel>() {
        @Override
        public LiveVideoPlayerViewModel createFromParcel(Parcel in) {
            // Delegates to the parcel constructor, which reads the base fields in the order the
            // inherited writeToParcel wrote them.
            return new LiveVideoPlayerViewModel(in);
        }

        @Override
        public LiveVideoPlayerViewModel[] newArray(int size) {
            return new LiveVideoPlayerViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    //endregion

    //region Constructors
    public LiveVideoPlayerViewModel(IContentModel contentModel,
                                    boolean finishAfterStart,
                                    boolean isAutoPlayed) {
        super(contentModel, finishAfterStart, isAutoPlayed, false);
    }

    public LiveVideoPlayerViewModel(IContentModel contentModel, boolean finishAfterStart) {
        // In this two-flag form auto-play is false as well.
        super(contentModel, finishAfterStart, false, false);
    }

    public LiveVideoPlayerViewModel(LiveVideoPlayerViewModel viewModel) {
        super(viewModel);
    }

    public LiveVideoPlayerViewModel(Parcel in) {
        super(in);
    }
    //endregion

    //region Getters

    /**
     * Always true.
     *
     * @return true
     */
    @Override
    public boolean isLiveVideo() {
        return true;
    }

    //endregion
}
