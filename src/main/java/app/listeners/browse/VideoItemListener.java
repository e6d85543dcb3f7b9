/*
 * Callback interface for items: choosing a Video or a Show, or holding a Video.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;

public interface VideoItemListener
{
    void onVideoChosen(Video video);
    void onShowChosen(Show show);
    void onVideoHeld(Video video);
}
