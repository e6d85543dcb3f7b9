/*
 * Phone preview player that keeps the inherited show preview player behaviour unchanged.
 */
package com.veltavo.discoverygo.activities.videoplayer.preview;

import app.player.preview.ShowPreviewPlayerActivity;

public class PreviewVideoPlayerPhoneActivity extends ShowPreviewPlayerActivity {
}
