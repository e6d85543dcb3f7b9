package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.stream.Collectors;

import ads.player.VideoPlayer;
import app.auth.AuthManager;
import app.ServiceLocator;
import app.content.api.ServiceConfig;
import app.content.api.AuthProvider;
import app.content.api.MarkerStore;
import app.myvideos2.PlaybackMarkerCache;
import app.myvideos2.MyVideosManager;
import app.net.logging.GsonUtility;
import app.player.callbacks.BaseVodVideoPlayerActivity;
import app.player.local.PlayerFragment;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.Video;
import stub.api.ApiStandIn;
import stub.api.Catalogue;

/** J11, VOD playback: an episode opens its player, which plays its SSDAI stream with ads, up next and progress. */
@RunWith(RobolectricTestRunner.class)
public class VodPlaybackJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void anEpisodeTheProviderAllowsPlaysItsStreamSavesProgressAndPlaysUpNext() {
        Catalogue.Vid episode = app.api.catalogue.videos.stream().filter(v -> v.type.equals("episode") && v.authenticated).findFirst().get();
        signIn(app, "aff-cable");
        startWithDeeplink(app, "episodes/" + episode.id);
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

        // near the end the more episodes link gives the up next episode, which plays when this one ends
        exo.notifyProgress(exo.getDuration() - 60000, exo.getDuration());
        app.waitFor("the up next episode", () -> !app.api.received("/videos/" + episode.id + "/more").isEmpty());
        app.settle(player);
        exo.onPlaybackStateChanged(Player.STATE_ENDED);
        BaseVodVideoPlayerActivity next = (BaseVodVideoPlayerActivity) app.follow();
        app.waitFor("the next episode's stream", () -> next.mVideo != null);
        assertEquals(episode.showId + "-s1e2", next.mVideo.getId());
    }

    @Test
    public void anEpisodeThatNeedsSignInSendsTheViewerToSignIn() {
        Catalogue.Vid episode = app.api.catalogue.videos.stream().filter(v -> v.type.equals("episode") && v.authenticated).findFirst().get();
        startWithDeeplink(app, "episodes/" + episode.id);

        app.waitFor("the sign-in screen", () -> app.nextStarted() != null);
        assertTrue(app.nextStarted().getComponent().getClassName().endsWith("SignInPhoneActivity"));
        assertTrue(app.api.received("/streams/").isEmpty());
    }

    // helpers shared by the playback tests

    /** Starts the app (on Wi-Fi, not the first run) with a deeplink; returns the deeplink screen. */
    static Activity startWithDeeplink(AppHarness app, String path) {
        app.firstRun(false);
        ConnectivityManager connectivity = app.app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(app.api.baseUrl() + "go/" + path)).setClassName(app.app, AppHarness.SPLASH));
        return app.follow();
    }

    /** Signs in with the TV provider as the sign-in web view does: the provider's page, then its redirect to the app. */
    static void signIn(AppHarness app, String affiliateId) {
        Affiliate affiliate = GsonUtility.getGson().fromJson(
                app.api.catalogue.affiliate(app.api.catalogue.affiliates.stream().filter(a -> a.id.equals(affiliateId)).findFirst().get()).toString(),
                Affiliate.class);
        String authorize = app.api.baseUrl() + "auth/authorize?affiliate=" + affiliateId + "&client_id=app&redirect_uri="
                + Uri.encode(ApiStandIn.REDIRECT_URI) + "&state=s&response_type=token";
        AuthManager.getInstance().handleAuthRedirect(app.app, app.api.providerSignIn(authorize, "viewer", "secret"), affiliate);
    }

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

    static PlayerFragment localPlayer(Activity activity) {
        app.videoplayer.controls.BaseVideoPlayerActivity player = (app.videoplayer.controls.BaseVideoPlayerActivity) activity;
        return player.mVideoPlayerFragment == null ? null : player.mVideoPlayerFragment.mLocalVideoPlayerViewFragment;
    }
}
