/*
 * Declares one tracking beacon: its URL, send time and type, plus a settable action and settable
 * sent and response-received flags.
 */
package com.veltavo.models.interfaces.api.streams;

import com.veltavo.models.enums.BeaconActionEnum;
import com.veltavo.models.enums.BeaconTypeEnum;

public interface IBeacon {

    float getSendTime();
    String getBeaconUrl();
    boolean isSent();
    boolean isResponseReceived();
    BeaconTypeEnum getType();
    BeaconActionEnum getAction();

    void setIsSent(boolean isSent);
    void setIsResponseReceived(boolean isResponseReceived);
    void setAction(BeaconActionEnum action);
}
