/*
 * Phone live player that keeps the inherited live player behaviour unchanged.
 */
package com.veltavo.discoverygo.activities.videoplayer.live;

import app.player.live.LiveVideoPlayerActivity;

public class LiveVideoPlayerPhoneActivity extends LiveVideoPlayerActivity {
}
