package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2, the forced upgrade: settings that require a newer version than 2.18.5 stop the start at the upgrade page. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void aRequiredVersionAboveTheAppsShowsTheUpgradePageWhoseButtonOpensTheStore() {
        // 2.19.0 is above the app's 2.18.5, so the start must stop at the upgrade page.
        app.api.minimumVersion = "2.19.0";
        Activity splash = app.launch(AppHarness.SPLASH);
        app.waitFor("the Install button", () -> app.findText(splash, "Install") != null);

        // the stand-in's minimum-version message, with the app's name in it
        assertTrue(app.texts(splash).toString(), app.texts(splash).contains("minimum version error - please try again. (Discovery GO)"));
        // The start stops before the networks are requested.
        assertTrue(app.api.received("/networks").isEmpty());
        // Nothing opens until Install is tapped.
        assertNull(app.nextStarted());

        app.click(app.findText(splash, "Install"));
        Intent store = app.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/apps/com.veltavo.dfcgo", store.getDataString());
    }
}
