/*
 * Callback interface with two actions on current content: refresh and clear.
 */
package app.listeners.browse;

public interface ControlListener
{
    void onRefresh();
    void onClear();
}
