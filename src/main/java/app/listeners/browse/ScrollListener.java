/*
 * Callback interface reporting whether loading a page succeeded or failed.
 */
package app.listeners.browse;

public interface ScrollListener
{
    void onPageLoaded();
    void onPageError();
}
