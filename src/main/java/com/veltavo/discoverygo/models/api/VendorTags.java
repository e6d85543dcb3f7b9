/*
 * Carries one vendor tag identifier string, read through a plain getter.
 */
package com.veltavo.discoverygo.models.api;

public class VendorTags {
    public String nielsenId;

    public String getNielsenId() {
        return nielsenId;
    }
}
