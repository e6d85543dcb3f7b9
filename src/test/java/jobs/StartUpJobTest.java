package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.auth.AuthManager;
import com.veltavo.dfcgo.R;

/** J1, the start: the launcher loads the front door, messages, settings and networks, then opens the first screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void firstRunGoesFromTheSplashToTheWelcomePagesOfTheStandIn() {
        Activity splash = app.launch(AppHarness.SPLASH);
        Activity welcome = app.follow();

        assertEquals("WelcomeActivity", welcome.getClass().getSimpleName());
        assertTrue(splash.isFinishing());
        for (String path : new String[] {"/frontdoor", "/settings", "/networks", "/welcome"}) {
            // Each start request is sent exactly once. The path is the message, so a failure names
            // which one.
            assertEquals(path, 1, app.api.received(path).size());
        }
        // signed out, the first request sent with the entitlement token goes without one and is refused; the
        // hidden WebView gets the anonymous token on the front door's authorization link; the request goes again with it
        List<String> sent = app.api.received("/").stream().filter(r -> r.path.equals("/messages") || r.path.startsWith("/auth/"))
                .map(r -> r.status + " " + r.path + " " + r.authorization).collect(Collectors.toList());
        String token = AuthManager.getInstance().getEntitlementToken().getAccessToken();
        // The order here is the order received: the refused request, then the anonymous
        // authorization, then the retry.
        assertEquals(Arrays.asList("401 /messages null", "302 /auth/authorize null", "200 /messages Bearer " + token), sent);
        assertFalse(AuthManager.getInstance().isAuthenticated()); // no TV provider
        // one logo per network of the stand-in
        ViewGroup logos = welcome.findViewById(R.id.container_networks);
        assertEquals(app.api.catalogue.networks.size(), logos.getChildCount());
    }

    @Test
    public void aFailedStartShowsRetryWhichRunsTheStartAgain() {
        app.app.getSharedPreferences(app.app.getPackageName() + "_preferences", 0).edit()
                .putString("front_door_url", app.api.baseUrl() + "no-front-door").commit();
        Activity splash = app.launch(AppHarness.SPLASH);
        app.waitFor("the Retry button", () -> app.findText(splash, "Retry") != null);

        // The working URL is put back before the click, so the run that Retry starts reads it.
        app.app.getSharedPreferences(app.app.getPackageName() + "_preferences", 0).edit()
                .putString("front_door_url", app.api.frontDoorUrl()).commit();
        app.click(app.findText(splash, "Retry"));

        assertEquals("WelcomeActivity", app.follow().getClass().getSimpleName());
    }
}
