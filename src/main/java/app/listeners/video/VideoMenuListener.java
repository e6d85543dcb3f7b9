/*
 * Callback interface for video menu actions: select, remove, share, download or play a Video, or
 * act on a CollectionItem.
 */
package app.listeners.video;

import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Video;

public interface VideoMenuListener
{
    void onCollectionAction(CollectionItem collection);
    void onVideoSelected(Video video);
    void onVideoRemove(Video video);
    void onVideoShare(Video video);
    void onVideoDownload(Video video);
    void onVideoPlay(Video video);
}
