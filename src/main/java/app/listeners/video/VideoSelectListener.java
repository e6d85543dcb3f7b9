/*
 * Callback interface for selecting either a plain Video or a MyVideosItem.
 */
package app.listeners.video;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;

public interface VideoSelectListener
{
    void onVideoSelected(Video video);
    void onMyVideoSelected(MyVideosItem video);
}
