/*
 * Callback interface for a detail view: playing a Video or a Show, queuing a Video, and a boolean
 * toggle.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;

public interface VideoDetailListener {
    void onVideoPlayed(Video dummy);
    void onShowPlayed(Show show);
    void onVideoQueued(Video dummy);
    void onToggled(boolean value);
}
