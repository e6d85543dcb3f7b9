/*
 * Declares an ad break as an IAdContainer holding a List of IAd, with lookup of the ad and its
 * progress for a stream position, and a settable active flag and duration.
 */
package com.veltavo.models.interfaces.api.streams;

import com.veltavo.models.enums.AdPosition;

import java.util.List;

/**
 * Class to hold and manage ad break data
 */
public interface IAdBreak extends IAdContainer {

    // Interface

    int getAdProgressInAdBreakForStreamPosition(IAd ad, long position);

    // Getters

    boolean isActive();
    double getEndTime();
    Double getBreakEnd();
    String getBreakId();
    String getType();
    AdPosition getPosition();
    List<IAd> getAds();
    IAd getAdFromStreamPosition(long position);

    // Setters
    void setActive(boolean isActive);
    void setDuration(Double duration);
}
