package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import com.veltavo.discoverygo.activities.DeeplinkActivity;

/** J18, deeplinks: a link the app is opened with goes through DeeplinkActivity to its screen. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** The device is on Wi-Fi (on a cellular network the player asks first). */
    static void onWifi() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Uri link(String path) {
        return Uri.parse(app.api.baseUrl() + "go/" + path);
    }

    @Test
    public void theAppOpenedWithAShowLinkOpensTheShow() {
        app.firstRun(false);
        app.launch(new Intent(Intent.ACTION_VIEW, link("shows/" + app.api.catalogue.shows.get(0).slug)).setClassName(app.app, AppHarness.SPLASH));
        Activity deeplink = app.follow();
        assertEquals("DeeplinkActivity", deeplink.getClass().getSimpleName());

        Intent show = app.nextStarted();
        assertEquals("ShowActivity", show.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(app.api.catalogue.shows.get(0).slug, show.getStringExtra("show_id"));
        assertTrue(deeplink.isFinishing());
    }

    @Test
    public void eachDeeplinkPathOpensItsScreen() {
        onWifi();
        app.firstRun(false);
        app.launch(AppHarness.SPLASH);
        app.waitFor(() -> app.nextStarted() != null);
        shadowOf(app.app).clearNextStartedActivities();
        Map<String, String> screens = new LinkedHashMap<>();
        screens.put("shows/?sort=airDate", "HomePhoneActivity");
        screens.put("episodes/" + app.api.catalogue.videos.stream().filter(v -> v.type.equals("episode") && !v.authenticated).findFirst().get().id, "VodVideoPlayerPhoneActivity");
        screens.put("genres/" + app.api.catalogue.genres.get(0).id, "GenreShowsActivity");
        screens.put("browse/" + app.api.catalogue.genres.get(1).id, "GenreShowsActivity");
        screens.put("curatedlists/" + app.api.catalogue.curatedLists.get(0).id, "CuratedlistActivity");
        screens.put("live/live-beta", "LiveVideoPlayerPhoneActivity"); // a free stream plays
        screens.put("login", "SignInPhoneActivity,HomePhoneActivity"); // the latest first: home, then sign-in over it
        screens.put("nothing-known", "HomePhoneActivity");

        for (Map.Entry<String, String> path : screens.entrySet()) {
            app.launch(new Intent(app.app, DeeplinkActivity.class).putExtra(DeeplinkActivity.BUNDLE_DEEPLINK_URI, link(path.getKey())));
            for (String screen : path.getValue().split(",")) {
                app.waitFor(path.getKey(), () -> app.nextStarted() != null);
                Intent next = shadowOf(app.app).getNextStartedActivity();
                assertNotNull(path.getKey(), next.getComponent());
                assertEquals(path.getKey(), screen, next.getComponent().getClassName().replaceAll(".*\\.", ""));
            }
            app.await(() -> false, 300);
            shadowOf(app.app).clearNextStartedActivities();
        }
    }
}
