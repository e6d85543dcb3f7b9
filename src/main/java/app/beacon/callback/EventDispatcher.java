/*
 * Contract for sending a batch of tracking events tagged with a block id, reporting progress
 * through a ProgressCallback, and handling errors.
 */
package app.beacon.callback;

import analytics.events.TrackingEvent;

import java.util.List;

public interface EventDispatcher {
    void dispatch(List<TrackingEvent> events, ProgressCallback delegate, long blockId);
    void onError(Exception e);
    String resolve(String s);
}
