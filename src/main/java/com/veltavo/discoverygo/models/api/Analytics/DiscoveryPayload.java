/*
 * Declares an empty public class with no fields or methods.
 */
package com.veltavo.discoverygo.models.api.Analytics;

public class DiscoveryPayload {
}
