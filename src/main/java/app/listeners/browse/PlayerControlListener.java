/*
 * Callback interface for player controls: created, paused, detached and visibility changes.
 */
package app.listeners.browse;

public interface PlayerControlListener
{
    void onCreated();
    void onVisibilityChanged(boolean isVisible);
    void onDetached();
    void onPaused();
}
