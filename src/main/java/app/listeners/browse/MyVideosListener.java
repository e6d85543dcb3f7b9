/*
 * Callback interface for personal videos: taps on a Video or a MyVideosItem, and favoriting or
 * unfavoriting a Video.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;

public interface MyVideosListener
{
    void onVideoTapped(Video video);
    void onMyVideoTapped(MyVideosItem video);
    void onVideoFavorited(Video video);
    void onVideoUnfavorited(Video video);
}
