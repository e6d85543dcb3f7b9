/*
 * Declares getters for service features, a further settings object, and flags for remote storage,
 * storage for auth and suspended VOD beaconing.
 */
package app.content.api;

import com.veltavo.models.Freewheel;
import com.veltavo.models.api.ServiceFeatures;

public interface ServiceConfig {

    Freewheel getFreewheel();

    boolean isRemoteStorageEnabled();

    boolean isRemoteStorageForAuth();

    boolean isVodBeaconingSuspended();

    ServiceFeatures getServiceFeatures();

}
