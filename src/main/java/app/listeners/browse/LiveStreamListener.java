/*
 * Callback interface notified with the LiveStream that was tapped.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.LiveStream;

public interface LiveStreamListener
{
    void onLiveTapped(LiveStream liveStream);
}
