package jobs;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (README, "Start"): {@code mvn -B -q test -Dtest=LaunchApp} launches the app's
 * launcher under Robolectric against the API stand-in, follows the screens the app opens, prints
 * what each shows and writes a picture of the last one to target/screen.png. The run is a fresh
 * install (welcome pages); {@code -Dfirst.run=false} starts as a returning user (home).
 * Not a test of its own (no assertions); its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void launch() {
        // Without the property, the run is a fresh install.
        app.firstRun(Boolean.parseBoolean(System.getProperty("first.run", "true")));
        System.out.println("API stand-in at " + app.api.baseUrl());
        Activity screen = app.launch(AppHarness.SPLASH);
        // At most 8 screens, so a chain of screens that keep opening others still ends.
        for (int i = 0; i < 8; i++) {
            app.settle(screen);
            System.out.println(app.describe(screen));
            Intent next = app.nextStarted();
            // An intent with no component is left for Android to resolve, such as a store or
            // browser link, so following stops.
            if (next == null || next.getComponent() == null) {
                if (next != null) {
                    System.out.println("-> the app asks Android to open: " + next);
                }
                break;
            }
            screen = app.follow();
        }
        // The picture is of the screen last settled and described.
        System.out.println("picture of the last screen: " + app.screenshot(screen, new File("target/screen.png")));
    }
}
