package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

import ads.player.VideoPlayer;
import app.player.live.LiveVideoPlayerActivity;

/** J12, live streams: a live stream opens its player, which plays the stream's HLS URL and reports the start. */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void aFreeLiveStreamPlaysItsStream() {
        // The live player is reached through its deeplink.
        DeeplinkJobTest.startWithDeeplink(app, "live/live-beta");
        LiveVideoPlayerActivity player = (LiveVideoPlayerActivity) app.follow();
        VideoPlayer exo = VodPlaybackJobTest.startPlayer(app, player);

        assertEquals("live-beta", player.mLiveStream.getId());
        app.waitFor("the live playlist", () -> !app.api.received("/hls/live-beta/media.m3u8").isEmpty());
        // The ad breaks list is empty before any ping answer arrives.
        assertTrue(exo.mAdBreaks.isEmpty()); // a live stream's ad breaks come later, with the ping answers
        // The player is driven to ready by hand, then given progress of 1000 out of 11000.
        exo.onPlaybackStateChanged(Player.STATE_READY);
        exo.notifyProgress(1000, 11000);
        app.waitFor("the live start event", () -> app.api.received("/events").stream().map(r -> r.body).collect(Collectors.joining())
                .matches("(?s).*\"type\":\"playback\",\"payload\":\\{[^{}]*\"streamType\":\"live\"[^{}]*\"action\":\"start\".*"));
        // The live player has pinged at least once.
        assertTrue(app.api.received("/ping/").size() >= 1);
    }
}
