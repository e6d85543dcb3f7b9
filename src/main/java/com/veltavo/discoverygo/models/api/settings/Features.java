/*
 * Holds the feature settings as a single Roadblock, reachable through the public field or its
 * getter and setter, and Serializable together with that nested object.
 */
package com.veltavo.discoverygo.models.api.settings;

import java.io.Serializable;

/**
 * Features data as provided by the settings endpoint.
 */

public class Features implements Serializable {

    public Roadblock roadblock;

    public Roadblock getRoadblock() {
        return roadblock;
    }

    public void setRoadblock(Roadblock roadblock) {
        this.roadblock = roadblock;
    }

    @Override
    public String toString() {
        // A null roadblock prints as "null". Otherwise the text comes from Roadblock.toString.
        return new StringBuilder()
                .append("roadblock = ").append(roadblock)
                .toString();
    }

}
