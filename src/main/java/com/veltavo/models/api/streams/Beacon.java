/*
 * Holds one tracking beacon: its URL, its event type, the time at which it should fire, and flags
 * recording whether it was sent and answered. The fire time is either given directly as an offset
 * or derived from an ad container's start time and duration according to the type. The sent,
 * response and action fields change only through their setters, and toString formats these values
 * as text.
 */
package com.veltavo.models.api.streams;

import com.veltavo.models.enums.BeaconActionEnum;
import com.veltavo.models.enums.BeaconTypeEnum;
import com.veltavo.models.interfaces.api.streams.IAdContainer;
import com.veltavo.models.interfaces.api.streams.IBeacon;

public class Beacon implements IBeacon {
    public String beaconUrl;
    public BeaconTypeEnum type;
    public float sendTime;
    public boolean isSent;
    public boolean isResponseReceived;
    public BeaconActionEnum action;

    /**
     * Uses the fire time as given, widening the int to float.
     */
    public Beacon(int offsetWhenSent, final BeaconTypeEnum type, final String beaconUrl) {
        this.type = type;
        this.beaconUrl = beaconUrl;
        this.sendTime = offsetWhenSent;
    }

    public Beacon(IAdContainer ad, final BeaconTypeEnum type, final String beaconUrl) {
        this.type = type;
        this.beaconUrl = beaconUrl;
        // The type must be assigned before this call, because setSendTime switches on getType(); a
        // null type throws NullPointerException in the switch.
        this.sendTime = setSendTime(ad);
    }

    private float setSendTime(IAdContainer ad) {
        double sendTime;
        switch (getType()) {

            // Quartile times are fractions of the duration past the start. A start of 45 and a
            // duration of 10 give 47.5, 50, 52.5 and 55 for the first quartile, midpoint, third
            // quartile and complete.
            case AD_FIRST_QUARTILE:
                sendTime = ad.getStartTime() + ad.getDuration()*0.25f;
                break;
            case AD_MIDPOINT:
                sendTime = ad.getStartTime() + ad.getDuration()*0.5f;
                break;
            case AD_THIRD_QUARTILE:
                sendTime = ad.getStartTime() + ad.getDuration()*0.75f;
                break;
            case AD_COMPLETE:
                sendTime = ad.getStartTime() + ad.getDuration();
                break;

            case AD_BREAK_IMPRESSION:
            case AD_IMPRESSION:
                sendTime = ad.getStartTime();
                break;
            // Impression types and every other type fire at the container's start time.
            default:
                sendTime = ad.getStartTime();
        }
        // The double result is narrowed to float, so very large times lose precision.
        return (float)sendTime;
    }

    public BeaconActionEnum getAction() {
        return this.action;
    }

    public String getBeaconUrl() {
        return this.beaconUrl;
    }

    public float getSendTime() {
        return sendTime;
    }

    public BeaconTypeEnum getType() {
        return this.type;
    }

    public boolean isResponseReceived() {
        return this.isResponseReceived;
    }

    public boolean isSent() {
        return this.isSent;
    }

    public void setAction(BeaconActionEnum action) {
        this.action = action;
    }

    public void setIsResponseReceived(boolean responseReceived) {
        this.isResponseReceived = responseReceived;
    }

    public void setIsSent(boolean sent) {
        this.isSent = sent;
    }

    public String toString(){
        // Shows sendTime with three decimals; a null type throws NullPointerException at getValue.
        return String.format("BeaconType: %s | Beacon Url: %s | sendTime: %.3f | isSent: %s",
                getType().getValue(), getBeaconUrl(), getSendTime(), isSent());
    }
}
