/*
 * Callback interface notified with the Show that was opened.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.Show;

public interface ShowOpenListener
{
    void onShowOpened(Show show);
}
