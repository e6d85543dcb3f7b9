package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import ads.player.VideoPlayer;
import ads.player.events.AdListener;
import app.player.callbacks.BaseVodVideoPlayerActivity;
import stub.api.Catalogue;

/** J21, ads, beacons and analytics: an ad break's beacons and the ad and playback events reach the events service. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndBeaconsJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void aPrerollReportsItsBeaconsAdEventsAndThePlaybackStart() {
        Catalogue.Vid episode = app.api.catalogue.videos.stream().filter(v -> v.type.equals("episode") && !v.authenticated).findFirst().get();
        DeeplinkJobTest.startWithDeeplink(app, "episodes/" + episode.id);
        BaseVodVideoPlayerActivity player = (BaseVodVideoPlayerActivity) app.follow();
        VideoPlayer exo = VodPlaybackJobTest.startPlayer(app, player);

        exo.onPlaybackStateChanged(Player.STATE_READY);
        // The second argument is the buffered position, kept 10 s ahead. 16000 lies past the
        // preroll's 15000 end, so the ad reaches its complete event.
        for (long position : new long[] {0, 4000, 8000, 12000, 14500, 16000}) { // through the 15 s preroll
            exo.notifyProgress(position, position + 10000);
            app.idle();
        }
        // Beacons and events are sent as the looper runs, so this waits for the last one
        // (streamPosition 15.0, the preroll's end in seconds) before checking the rest.
        app.waitFor("the ad's complete event", () -> events().contains("\"type\":\"ad\",\"payload\":{\"adId\":\"ad-0\",\"assetId\":\"creative-0\",\"creativeId\":\"creative-0\",\"streamPosition\":15.0"));
        for (String beacon : new String[] {"slotImpression", "impression", "firstquartile", "midpoint", "thirdquartile", "complete"}) {
            assertTrue(beacon, events().contains("\"type\":\"" + beacon + "\""));
        }
        // [^{}]* keeps the match inside one payload, so "start" must be that ad event's own
        // action. (?s) lets .* cross the newlines that events() joins with.
        assertTrue(events().matches("(?s).*\"type\":\"ad\",\"payload\":\\{[^{}]*\"action\":\"start\".*"));
        assertTrue(events().matches("(?s).*\"type\":\"playback\",\"payload\":\\{[^{}]*\"action\":\"start\".*"));
        assertTrue(app.api.received("/ping/").size() >= 1); // the Uplynk ping of the stream session
    }

    @Test
    public void thePlayerReportsAdProgressInsideAnAdBreakAndContentProgressOutside() {
        List<String> reports = new ArrayList<>();
        VideoPlayer player = new VideoPlayer(app.app, app.api.baseUrl() + "hls/x/master.m3u8",
                Arrays.asList(new VideoPlayer.AdSegment(675000, 15000), new VideoPlayer.AdSegment(0, 15000)));
        player.setAdListener(new AdListener() {
            public void onError(Exception e) { }
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) { }
            public void onVideoSizeChanged(int width, int height, int rotation, float ratio) { }
            public void onCaptionsChanged(List<Cue> cues) { }
            public void onBitrateChanged(long bitrate, float frameRate) { }
            public void onMediaProgress(long position, long buffered) { reports.add("content " + position); }
            public void onAdProgress(long position, long remaining, long total, int index) { reports.add("ad " + index + " " + position + " left " + remaining); }
        });

        for (long position : new long[] {5000, 15000, 680000, 690000}) {
            player.notifyProgress(position, position);
        }
        player.addAdBreak(new VideoPlayer.AdSegment(300000, 30000)); // a live stream's break, from a ping answer
        player.notifyProgress(310000, 310000);
        player.release();

        // 5000 is in [0, 15000), 10000 left. 15000 is the break's end, so it counts as content.
        // 680000 is in [675000, 690000), 10000 left. 310000 is in [300000, 330000), 20000 left,
        // and it is index 1 because the added break sorts between the other two.
        assertEquals("[ad 0 5000 left 10000, content 15000, ad 1 680000 left 10000, content 690000, ad 1 310000 left 20000]", reports.toString());
    }

    private String events() {
        return app.api.received("/events").stream().map(r -> r.body).collect(Collectors.joining("\n"));
    }
}
