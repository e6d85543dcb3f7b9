/*
 * Contract the video player works against for both live and on-demand models: read access to ids
 * and launch flags, setters for the flags but not for id or href, the live or on-demand
 * distinction, a network code lookup and a validate step that may throw when required values are
 * absent.
 */
package com.veltavo.discoverygo.models.views.videoplayer;

import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

/**
 * View Model interface that all videoplayer view models should implement.
 */
public interface IVideoPlayerViewModel extends Parcelable {

    String getId();
    String getSelfHref();
    boolean isPlayable();
    boolean isFinishAfterStart();
    String getComingFromShowId();
    boolean isAutoPlayed();
    boolean isContinuousPlay();
    boolean isRoadBlockInitiated();

    void setIsPlayable(boolean isPlayable);
    void setFinishAfterStart(boolean finishAfterStart);
    void setComingFromShowId(String comingFromShowId);
    void setIsAutoPlayed(boolean isAutoPlayed);
    void setIsContinuousPlay(boolean isContinuousPlay);
    void setIsRoadBlockInitiated(boolean isRoadBlockInitiated);

    boolean isLiveVideo();

    String getPrimaryNetworkCode();

    void validate() throws Exception;
    IContentModel getContent();
}
