/*
 * Callback interface for browse content: clicks on shows, episodes, clips and video info, a play
 * request, a more-shows action, and progress updates carried as IVideoContentModel rather than
 * Video.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

public interface ContentListener
{
    void onShowClicked(Show show);
    void onMoreShowsClicked();
    void onEpisodePlayClicked(Video video);
    void onEpisodeClicked(Video video);
    void onVideoInfoClicked(Video video);
    void onClipClicked(Video video);
    void onVideoProgressChangedListener(IVideoContentModel video);
}
