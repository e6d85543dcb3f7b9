/*
 * Callback interface for a show's video list: clicking the Show, or clicking or long-clicking a
 * Video.
 */
package app.listeners.show;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;

public interface ShowVideoListener
{
    void onShowClicked(Show show);
    void onVideoClicked(Video video);
    void onVideoLongClicked(Video video);
}
