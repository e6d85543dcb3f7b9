/*
 * Callback interface delivering either an IVideoStream or a LiveStream, each through its own
 * method.
 */
package app.listeners.stream;

import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.models.interfaces.api.IVideoStream;

public interface VideoStreamListener
{
    void onVideoStream(IVideoStream stream);

    void onLiveStream(LiveStream stream);
}
