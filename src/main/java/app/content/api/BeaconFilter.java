/*
 * Declares a single test that decides whether a given beacon is accepted.
 */
package app.content.api;

import com.veltavo.models.interfaces.api.streams.IBeacon;

public interface BeaconFilter {

    boolean accepts(IBeacon beacon);

}
