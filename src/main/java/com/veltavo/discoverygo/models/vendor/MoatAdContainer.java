package com.veltavo.discoverygo.models.vendor;

import com.moat.analytics.mobile.dsy.MoatAdEvent;
import com.moat.analytics.mobile.dsy.MoatAdEventType;

/**
 * We use this class to store objects with all the information required to fire the beacon.
 */
public class MoatAdContainer {

    //region Member Variables
    public MoatAdEvent _moatBeacon;
    public MoatAdEventType _adEventType;
    public int _playheadPosition;
    public Double _volumeLevel;

    //endregion

    //region Getters
    public MoatAdEventType getAdEventType() {
        return _adEventType;
    }
    public MoatAdEvent getMoatBeacon() {
        return _moatBeacon;
    }
    public int getPlayheadPosition() {
        return _playheadPosition;
    }
    public Double getVolumeLevel() { return _volumeLevel; }
    //endregion

    //region Constructors
    public MoatAdContainer(MoatAdEventType adEventType, int playheadPosition, Double volumeLevel){
        _adEventType = adEventType;
        _playheadPosition = playheadPosition;
        // The beacon is built once here from the event type and playhead. Changing the fields
        // later does not alter this beacon.
        _moatBeacon = new MoatAdEvent(adEventType, playheadPosition, MoatAdEvent.e);
        _volumeLevel = volumeLevel;
    }

    public MoatAdContainer(MoatAdEventType adEventType, int playheadPosition) {
        // Volume stays null when not supplied, so getVolumeLevel callers must handle null.
        this(adEventType, playheadPosition, null);
    }
    //endregion
}
