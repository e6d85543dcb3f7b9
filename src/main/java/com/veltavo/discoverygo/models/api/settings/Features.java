/*
 * Holds the roadblock block of the settings features; toString prints "roadblock = " followed by
 * Roadblock.toString, or "roadblock = null" when unset.
 */
package com.veltavo.discoverygo.models.api.settings;

/**
 * Features data as provided by the settings endpoint.
 */

public class Features {

    public Roadblock roadblock;

    public Roadblock getRoadblock() {
        return roadblock;
    }

    public void setRoadblock(Roadblock roadblock) {
        this.roadblock = roadblock;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("roadblock = ").append(roadblock)
                .toString();
    }

}
