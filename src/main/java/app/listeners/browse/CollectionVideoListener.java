/*
 * Callback interface for mixed collection and video lists: tapping either, and pinning or
 * unpinning a Video.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Video;

public interface CollectionVideoListener
{
    void onCollectionTapped(CollectionItem collection);
    void onVideoTapped(Video video);
    void onVideoPinned(Video videoOld);
    void onVideoUnpinned(Video videoOld);
}
