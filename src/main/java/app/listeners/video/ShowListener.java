/*
 * Callback interface notified with the Show that was selected.
 */
package app.listeners.video;

import com.veltavo.discoverygo.models.api.Show;

public interface ShowListener
{
    void onShowSelected(Show show);
}
