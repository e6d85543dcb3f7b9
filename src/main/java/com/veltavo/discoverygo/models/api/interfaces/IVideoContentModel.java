package com.veltavo.discoverygo.models.api.interfaces;

import android.os.Parcelable;

import com.veltavo.models.interfaces.api.IVideo;

/**
 * Interface for API models that list and represent actual video content
 * <p/>
 * Includes the model-specific video fields such as id and network code
 */
public interface IVideoContentModel extends IContentModel, IVideo, Parcelable {

    /**
     * Get value of this object's collection playlink rel object's href if it exists
     *
     * @return the value of the playlink rel, null if relevant items did not exist
     */
    String getPlayLinkHref();

    /**
     * Resume position and duration each come in milliseconds and seconds. Each pair should agree,
     * e.g. 90000 ms and 90 s.
     */
    long getResumePositionMilliseconds();

    long getResumePositionSeconds();

    float getResumePositionPercent();

    long getDurationMilliseconds();

    long getDurationSeconds();

    String getPrimaryNetworkCode();

    String getPrimaryNetworkSlug();

    boolean isLiveVideo();

    String getShowName();

    String getShowSlug();

    String getSubTitle();

    String getTitle();

    String getAdSiteSectionId();

    @Override
    String getAdVideoId();

    String getSsdaiPlayLinkTemplate();

    String getSsdaiPlayLink();

    int getSeasonNumber();

    @Override
    int getEpisodeNumber();

    @Override
    boolean isAuthenticated();

}
