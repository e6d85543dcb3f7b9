/*
 * Adds a stream playback position and a session id to the base player event fields.
 */
package app.beacon.base;

public abstract class StreamEvent extends PlayerEvent {
    public double streamPosition;
    public String sessionId;
}
