package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import com.veltavo.discoverygo.activities.DeeplinkActivity;
import com.veltavo.discoverygo.activities.ShowActivity;

/** J18, deeplinks: a link the app is opened with goes through DeeplinkActivity to its screen. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /**
     * The app opened with its link to the path (a returning user on Wi-Fi): Android resolves the link to
     * the launcher, which opens the deeplink screen.
     */
    static Activity startWithDeeplink(AppHarness app, String path) {
        app.onWifi();
        app.firstRun(false);
        // resolveActivity matches this URL against the app's declared intent filters, so the host
        // and the go/ prefix must be ones a filter lists.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.media.example/go/" + path));
        ResolveInfo handler = app.app.getPackageManager().resolveActivity(link, 0);
        // A link resolves to the launcher, not straight to DeeplinkActivity.
        assertEquals(AppHarness.SPLASH, handler.activityInfo.name);
        // An explicit class makes launch start the activity that was resolved.
        app.launch(link.setClassName(app.app, handler.activityInfo.name));
        return app.follow();
    }

    private static Uri link(AppHarness app, String path) {
        // The test's base URL is fine here because the Uri reaches DeeplinkActivity as an extra,
        // with no resolution.
        return Uri.parse(app.api.baseUrl() + "go/" + path);
    }

    @Test
    public void theAppOpenedWithAShowLinkOpensTheShow() {
        String slug = app.api.catalogue.shows.get(0).slug;
        Activity deeplink = startWithDeeplink(app, "shows/" + slug);
        assertEquals("DeeplinkActivity", deeplink.getClass().getSimpleName());

        Intent show = app.nextStarted();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(slug, show.getStringExtra("show_id"));
        // The deeplink screen finishes once it has handed off to the show.
        assertTrue(deeplink.isFinishing());
    }

    @Test
    public void eachDeeplinkPathOpensItsScreen() {
        app.onWifi();
        app.start();
        // Insertion order is kept, so the paths run in the order written against the same app.
        Map<String, String> screens = new LinkedHashMap<>();
        screens.put("shows/?sort=airDate", "HomePhoneActivity");
        // The first episode that needs no sign-in, so the player opens for a signed-out user.
        screens.put("episodes/" + app.api.catalogue.videos.stream().filter(v -> v.type.equals("episode") && !v.authenticated).findFirst().get().id, "VodVideoPlayerPhoneActivity");
        screens.put("genres/" + app.api.catalogue.genres.get(0).id, "GenreShowsActivity");
        screens.put("browse/" + app.api.catalogue.genres.get(1).id, "GenreShowsActivity");
        screens.put("curatedlists/" + app.api.catalogue.curatedLists.get(0).id, "CuratedlistActivity");
        screens.put("live/live-beta", "LiveVideoPlayerPhoneActivity"); // a free stream plays
        screens.put("login", "SignInPhoneActivity,HomePhoneActivity"); // the latest first: home, then sign-in over it
        screens.put("nothing-known", "HomePhoneActivity");

        for (Map.Entry<String, String> path : screens.entrySet()) {
            app.launch(new Intent(app.app, DeeplinkActivity.class).putExtra(DeeplinkActivity.BUNDLE_DEEPLINK_URI, link(app, path.getKey())));
            for (String screen : path.getValue().split(",")) {
                app.waitFor(path.getKey(), () -> app.nextStarted() != null);
                Intent next = shadowOf(app.app).getNextStartedActivity();
                assertNotNull(path.getKey(), next.getComponent());
                // The greedy match drops everything up to the last dot and keeps the simple class
                // name.
                assertEquals(path.getKey(), screen, next.getComponent().getClassName().replaceAll(".*\\.", ""));
            }
            // Runs the app for the whole 300 wait so late starts land here and are cleared, not
            // counted for the next path.
            app.await(() -> false, 300);
            shadowOf(app.app).clearNextStartedActivities();
        }
    }
}
