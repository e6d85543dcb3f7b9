/*
 * Describes one analytics event as a version string, an AnalyticTypeEnum kind and a
 * DiscoveryPayload body.
 */
package com.veltavo.discoverygo.models.api.interfaces;

import com.veltavo.discoverygo.models.api.Analytics.DiscoveryPayload;
import com.veltavo.discoverygo.models.api.enums.AnalyticTypeEnum;

public interface IDiscoveryAnalyticEvent {
    String getVersion();
    AnalyticTypeEnum getType();
    DiscoveryPayload getPayload();
}
