package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Parcel;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

import ads.player.VideoPlayer;
import app.myvideos2.MyVideosManager;
import app.player.callbacks.BaseVodVideoPlayerActivity;
import app.player.local.PlayerFragment;
import app.videoplayer.controls.BaseVideoPlayerActivity;
import com.veltavo.discoverygo.models.api.Video;
import stub.api.Catalogue;

/** J11, VOD playback: an episode opens its player, which plays its SSDAI stream with ads, up next and progress. */
@RunWith(RobolectricTestRunner.class)
public class VodPlaybackJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    private Catalogue.Vid lockedEpisode() {
        return app.api.catalogue.videos.stream().filter(v -> v.type.equals("episode") && v.authenticated).findFirst().get();
    }

    @Test
    public void anEpisodeTheProviderAllowsPlaysItsStreamSavesProgressAndPlaysUpNext() {
        Catalogue.Vid episode = lockedEpisode();
        app.start();
        SignInJobTest.signIn(app, "Cable One Plus");
        DeeplinkJobTest.startWithDeeplink(app, "episodes/" + episode.id);
        BaseVodVideoPlayerActivity player = (BaseVodVideoPlayerActivity) app.follow();
        VideoPlayer exo = startPlayer(app, player);

        // ExoPlayer gets the stream's HLS URL and its ad breaks: a preroll and a midroll, in stream time (ms)
        app.waitFor("the HLS media playlist", () -> !app.api.received("/hls/" + episode.id + "/media.m3u8").isEmpty());
        assertTrue(app.api.received("/streams/videos/" + episode.id).get(0).authorization.startsWith("Bearer "));
        assertEquals("[0, 675000]", exo.mAdBreaks.stream().map(b -> b.startTime).collect(Collectors.toList()).toString());

        // Robolectric decodes nothing: the test reports readiness and positions as ExoPlayer's renderers would
        exo.onPlaybackStateChanged(Player.STATE_READY);
        exo.notifyProgress(20000, 30000); // after the preroll
        app.await(() -> false, 5500); // progress is saved every 5 s of playing
        exo.notifyProgress(26000, 36000);
        app.idle();
        app.waitFor("the progress marker", () -> app.api.received("/sdk/users/").stream()
                .anyMatch(r -> r.method.equals("POST") && r.path.endsWith("/markers") && r.body.contains(episode.id)));
        assertTrue(MyVideosManager.getInstance().getContinueWatchingContent().stream().anyMatch(v -> v.getId().equals(episode.id)));

        // the video keeps its tags and progress through a parcel, as the player's saved state carries it
        Parcel parcel = Parcel.obtain();
        player.mVideo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Video unparcelled = Video.CREATOR.createFromParcel(parcel);
        assertEquals(player.mVideo.getTags(), unparcelled.getTags());
        assertTrue(unparcelled.getTags().contains("episode"));
        assertEquals(player.mVideo.getProgress().getPosition(), unparcelled.getProgress().getPosition());

        // near the end the more episodes link gives the up next episode, which plays when this one ends
        assertEquals(episode.showId + "-s1e2", playToTheEnd(app, player, exo, "/videos/" + episode.id + "/more").mVideo.getId());
    }

    @Test
    public void anEpisodeThatNeedsSignInSendsTheViewerToSignIn() {
        DeeplinkJobTest.startWithDeeplink(app, "episodes/" + lockedEpisode().id);

        app.waitFor("the sign-in screen", () -> app.nextStarted() != null);
        assertTrue(app.nextStarted().getComponent().getClassName().endsWith("SignInPhoneActivity"));
        assertTrue(app.api.received("/streams/").isEmpty());
    }

    // helpers shared by the playback tests

    /** Waits for the local player, then gives it its surface, as the window would. */
    static VideoPlayer startPlayer(AppHarness app, Activity activity) {
        app.waitFor("the local player", () -> localPlayer(activity) != null && localPlayer(activity).getView() != null);
        PlayerFragment local = localPlayer(activity);
        for (SurfaceHolder.Callback callback : shadowOf(local.mSurfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(local.mSurfaceView.getHolder());
        }
        app.waitFor("the stream's duration", () -> local.mVideoPlayer.getDuration() > 0);
        return local.mVideoPlayer;
    }

    /**
     * Plays the video near its end, where the player asks for its up next video (the request waited for),
     * then to its end: returns the player that the up next video opened, with its video loaded.
     */
    static BaseVodVideoPlayerActivity playToTheEnd(AppHarness app, Activity player, VideoPlayer exo, String upNextRequest) {
        exo.notifyProgress(exo.getDuration() - 60000, exo.getDuration());
        app.waitFor("the up next video", () -> !app.api.received(upNextRequest).isEmpty());
        app.settle(player);
        exo.onPlaybackStateChanged(Player.STATE_ENDED);
        BaseVodVideoPlayerActivity next = (BaseVodVideoPlayerActivity) app.follow();
        app.waitFor("the up next video's stream", () -> next.mVideo != null);
        return next;
    }

    private static PlayerFragment localPlayer(Activity activity) {
        BaseVideoPlayerActivity player = (BaseVideoPlayerActivity) activity;
        return player.mVideoPlayerFragment == null ? null : player.mVideoPlayerFragment.mLocalVideoPlayerViewFragment;
    }
}
