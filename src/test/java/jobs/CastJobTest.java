package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.libraries.cast.companionlibrary.cast.StandInCastDevice;
import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;

import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.intents.ActivityIntents;
import app.player.upnext.BaseVideoPlayerFragment;
import app.videoplayer.controls.BaseVideoPlayerActivity;
import com.veltavo.dfcgo.R;

/**
 * J20, Chromecast: with a cast device connected, the episode the user opens plays on the device
 * (a MediaInfo of its SSDAI stream with the receiver's custom data) and the player screen shows
 * the status the device reports; the device going away brings the video back to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CastJobTest {

    static final String CHANNEL = "urn:x-cast:com.discoverygo.cast";

    @Rule
    public final AppHarness app = new AppHarness();

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh device.
     */
    private final StandInCastDevice tv = new StandInCastDevice("Living Room TV");

    @Test
    public void anEpisodeOpenedWhileCastingPlaysOnTheDeviceAndTheScreenShowsItsStatus() throws Exception {
        Activity home = signedInHome();
        // The device is selected before the episode opens, so the player starts on the device
        // instead of the phone.
        DiscoveryCastManager.getInstance().onDeviceSelected(tv);
        BaseVideoPlayerActivity player = openRecentEpisode(home, 0);
        app.waitFor("the episode on the device", () -> tv.getMediaInfo() != null);
        app.waitFor("the device's status on the screen", () -> app.texts(player).contains("Playing on Chromecast"));
        assertTrue(app.texts(player).contains("Living Room TV"));

        // the stream the app fetched for the episode, its ads stitched in (2 breaks of 15 s)
        MediaInfo media = tv.getMediaInfo();
        assertEquals(1, app.api.received("/streams/videos/show-alpine-s2e3").size());
        assertEquals(player.mVideoStream.getSsdaiStreamUrl(), media.getContentId());
        assertTrue(media.getContentId().startsWith(app.api.baseUrl() + "hls/show-alpine-s2e3/master.m3u8?sid="));
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());
        // 1320 s of content plus two 15 s breaks makes 1350 s, or 1,350,000 ms.
        assertEquals((1320 + 2 * 15) * 1000L, media.getStreamDuration());
        assertEquals("Alpine Rescue", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        MediaTrack captions = media.getMediaTracks().get(0);
        assertEquals(MediaTrack.TYPE_TEXT, captions.getType());
        // The captions track is active on the device from the start.
        assertArrayEquals(new long[]{captions.getId()}, tv.getMediaStatus().getActiveTrackIds());

        // what the receiver needs to fetch the stream again itself: the episode, its stream API and the user's token
        JSONObject custom = media.getCustomData();
        assertEquals("show-alpine-s2e3", custom.getString("videoId"));
        assertEquals(2, custom.getInt("seasonNumber"));
        assertEquals(3, custom.getInt("episodeNumber"));
        assertTrue(custom.getString("streamApiUrl").startsWith(app.api.baseUrl() + "streams/videos/show-alpine-s2e3{"));
        assertEquals(AuthManager.getInstance().getEntitlementToken().getAccessToken(), custom.getString("authToken"));
        assertTrue(custom.getBoolean("isAdStitchedStream"));
        // Cuts the "{" template suffix to leave a plain URL, then calls it with the token the
        // receiver would use.
        HttpURLConnection locked = (HttpURLConnection) new URL(custom.getString("streamApiUrl").replaceAll("\\{.*", "")).openConnection();
        locked.setRequestProperty("Authorization", "Bearer " + custom.getString("authToken"));
        assertEquals(200, locked.getResponseCode()); // the episode needs a provider sign-in: the token is the user's

        // the user taps the screen, then pause: the device pauses and the screen says so
        View screen = player.mVideoPlayerFragment.mChromecastVideoPlayerViewFragment.getView();
        touch(screen);
        touch(screen.findViewById(R.id.play));
        app.waitFor("the paused status", () -> app.texts(player).contains("Paused on Chromecast"));
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, tv.getPlayerState());
    }

    @Test
    public void whileTheReceiverSaysAnAdPlaysThePlayerIsInAdMode() {
        Activity home = signedInHome();
        DiscoveryCastManager.getInstance().onDeviceSelected(tv);
        BaseVideoPlayerActivity player = openRecentEpisode(home, 0);
        // each second the app asks the receiver, on the app's channel, whether content (not an ad) plays
        app.waitFor("the app's question", () -> tv.getReceivedMessages().contains(CHANNEL + ": {\"type\":\"isPlayingContent\"}"));
        assertFalse(player.isAdPlaying());

        tv.sendMessage(CHANNEL, "{\"type\":\"adstart\",\"isPlayingContent\":false}");
        // Delivers the receiver's message on the main looper before checking.
        app.idle();
        assertTrue(player.isAdPlaying());
        tv.sendMessage(CHANNEL, "{\"type\":\"adend\",\"isPlayingContent\":true}");
        app.idle();
        assertFalse(player.isAdPlaying());
    }

    @Test
    public void connectingDuringPlaybackMovesTheEpisodeToTheDeviceAndDisconnectingBringsItBack() {
        Activity home = signedInHome();
        BaseVideoPlayerActivity player = openRecentEpisode(home, 0);
        BaseVideoPlayerFragment video = player.mVideoPlayerFragment;
        app.waitFor("the phone's player", () -> video.mLocalVideoPlayerViewFragment != null);

        DiscoveryCastManager.getInstance().onDeviceSelected(tv);
        app.waitFor("the episode on the device", () -> tv.getMediaInfo() != null);
        assertNull(video.mLocalVideoPlayerViewFragment);
        app.waitFor("the cast screen", () -> app.texts(player).contains("Playing on Chromecast"));

        // the device goes away: the app fetches a fresh stream and the phone's player takes over, paused
        DiscoveryCastManager.getInstance().disconnect();
        app.waitFor("the phone's player again", () -> video.mLocalVideoPlayerViewFragment != null);
        assertNull(video.mChromecastVideoPlayerViewFragment);
        // One fetch when the phone started playing and one after the disconnect; moving to the
        // device added none.
        assertEquals(2, app.api.received("/streams/videos/show-alpine-s2e3").size());
        assertTrue(video.mLocalVideoPlayerViewFragment.getArguments().getBoolean("local_player_after_disconnect_cast"));
        assertFalse(app.texts(player).contains("Playing on Chromecast"));
    }

    @Test
    public void reopeningTheEpisodeThatIsCastingLeavesItPlayingAnotherEpisodeReplacesIt() {
        Activity home = signedInHome();
        DiscoveryCastManager.getInstance().onDeviceSelected(tv);
        BaseVideoPlayerActivity first = openRecentEpisode(home, 0);
        app.waitFor("the episode on the device", () -> tv.getMediaInfo() != null);
        String casting = tv.getMediaInfo().getContentId();

        BaseVideoPlayerActivity again = (BaseVideoPlayerActivity) app.launch(first.getIntent());
        app.waitFor("the cast screen", () -> app.texts(again).contains("Playing on Chromecast"));
        app.waitFor("its fresh stream", () -> app.api.received("/streams/videos/show-alpine-s2e3").size() == 2);
        // Within 1.5 s the content id stays the same: the reopened screen fetched a stream but did
        // not reload the device.
        assertFalse("loaded again", app.await(() -> !casting.equals(tv.getMediaInfo().getContentId()), 1500));

        openRecentEpisode(home, 1);
        app.waitFor("the other episode on the device", () -> tv.getMediaInfo() != null && !casting.equals(tv.getMediaInfo().getContentId()));
        assertTrue(tv.getMediaInfo().getContentId().startsWith(app.api.baseUrl() + "hls/show-kitchen-s1e3/"));
    }

    @Test
    public void theFirstTimeACastDeviceIsAroundHomePointsAtTheCastButtonOnce() {
        app.onWifi();
        Activity home = HomeScreens.startHome(app);
        assertFalse(AppPrefs.isChromecastFTUShown(app.app));
        DiscoveryCastManager.getInstance().onDeviceSelected(tv);
        app.waitFor("the cast showcase", () -> app.findText(home, "OK") != null);
        app.click(app.findText(home, "OK"));
        app.waitFor("the showcase to close", () -> AppPrefs.isChromecastFTUShown(app.app) && app.findText(home, "OK") == null);

        Activity next = app.launch(home.getIntent());
        // A new home shows no showcase within 1.5 s, because the flag is now set.
        assertFalse(app.await(() -> app.findText(next, "OK") != null, 1500));
    }

    private void touch(View view) {
        // Sends only ACTION_DOWN at (1, 1), with no ACTION_UP after it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        app.idle();
    }

    /** From the launcher to home, signed in with a provider that includes every network. */
    private Activity signedInHome() {
        app.onWifi();
        app.start();
        SignInJobTest.signIn(app, "Cable One Plus");
        // start() consumed the home intent, so home is launched here after sign-in.
        return app.launch(ActivityIntents.getHomeIntent(app.app));
    }

    /** Taps an episode of home's "Recently added" row (0: Alpine Rescue S2E3, 1: City Kitchen S1E3) and opens the player. */
    private BaseVideoPlayerActivity openRecentEpisode(Activity home, int row) {
        // Waits until the row has more items than the requested index; the click below picks by
        // child position.
        app.waitFor("the recent row", () -> HomeScreens.rows(home.findViewById(R.id.rv_recent)).size() > row);
        ViewGroup recent = home.findViewById(R.id.rv_recent);
        app.click(recent.getChildAt(row));
        return (BaseVideoPlayerActivity) app.follow();
    }
}
