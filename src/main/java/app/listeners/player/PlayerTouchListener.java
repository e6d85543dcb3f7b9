/*
 * Callback interface for player touches: a tap, and the end of a touch.
 */
package app.listeners.player;

public interface PlayerTouchListener
{
    void onTouchEnded();

    void onPlayerTapped();
}
