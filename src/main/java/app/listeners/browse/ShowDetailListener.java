/*
 * Callback interface notified with the Show that was tapped.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.Show;

public interface ShowDetailListener
{
    void onShowTapped(Show show);
}
