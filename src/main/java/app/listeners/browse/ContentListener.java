package app.listeners.browse;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

public interface ContentListener
{
    void onShowLoaded(Show show);
    void onEmptyState();
    void onVideoLoaded(Video video);
    void onVideoUpdated(Video videoOld);
    void onVideoRemoved(Video videoOld);
    void onVideoMoved(Video videoOld);
    void onVideoProgressChangedListener(IVideoContentModel video);
}
