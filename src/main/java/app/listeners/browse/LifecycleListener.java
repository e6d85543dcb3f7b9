/*
 * Callback interface for creation and destruction events, which carry no data.
 */
package app.listeners.browse;

public interface LifecycleListener
{
    void onCreated();
    void onDestroyed();
}
