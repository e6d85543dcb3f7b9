package app.media.player.api;

import android.content.Context;

import ads.player.VideoPlayer;

/**
 * Builds the media source for a stream URL and prepares the player with it.
 */
public interface MediaSourceBuilder {

    /**
     * A single call both builds the source for url and prepares videoPlayer with it.
     */
    void build(Context context, VideoPlayer videoPlayer, String url);
}
