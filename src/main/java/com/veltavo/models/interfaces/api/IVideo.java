/*
 * Extends media content with per-video details: ad video id, description, duration, episode
 * number, license, parental info, progress marker, season, parent show and tags. Its setters take
 * the concrete ParentalControlInfo, Marker and Show classes, while the getters return interfaces.
 */
package com.veltavo.models.interfaces.api;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.ParentalControlInfo;
import com.veltavo.models.api.Show;

import java.util.List;

/**
 * IVideo.
 *
 */
public interface IVideo extends IMediaContent {
	String getAdVideoId();

	IDescription getDescription();

	int getDuration();

	int getEpisodeNumber();

	ILicense getLicense();

    IParentalControlInfo getParental();

    IMarker getProgress();

    ISeason getSeason();

    IShow getShow();

	List<String> getTags();

	void setAdVideoId(final String adVideoId);

    void setParental(final ParentalControlInfo parentalControlInfo);

    void setProgress(final Marker marker);

    void setShow(final Show show);
}
