/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

/** The properties of a custom event. */
public class AppboyProperties {

    private final Map<String, Object> mProperties = new LinkedHashMap<>();

    /**
     * Unlike Braze's class, which checks each key before keeping it, this keeps any key.
     */
    public AppboyProperties addProperty(String key, String value) {
        mProperties.put(key, value);
        return this;
    }
}
