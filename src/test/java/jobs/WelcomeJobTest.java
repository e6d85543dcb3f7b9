package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.activity.listeners.WelcomeImageCallback;
import app.activity.listeners.WelcomeRotationTimer;
import com.veltavo.discoverygo.activities.WelcomeActivity;

/** J3, the welcome pages of a first run: their images rotate until "Let's Go" opens home. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** A first run (the default): from the launcher to the welcome pages with their images. */
    private WelcomeActivity openWelcome() {
        app.launch(AppHarness.SPLASH);
        WelcomeActivity welcome = (WelcomeActivity) app.follow();
        app.waitFor("the first welcome image, shown", () -> welcome.mCountDownTimer != null); // then the rotation starts
        return welcome;
    }

    @Test
    public void aFirstRunShowsTheWelcomePagesThenGoesHome() {
        WelcomeActivity welcome = openWelcome();
        // One image per entry of the "images" array of the first welcome item.
        assertEquals(app.api.catalogue.welcome().get(0).getAsJsonObject().getAsJsonArray("images").size(),
                WelcomeActivity.getImages(welcome).size());

        app.click(app.findText(welcome, "Let's Go"));
        assertTrue(app.nextStarted().getComponent().getClassName().contains(".Home"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void theNextImageFadesInOnlyOnceItHasLoadedAndTheCurrentOneHasHadItsTime() {
        WelcomeActivity welcome = openWelcome();
        // Cancelled so that the real timer cannot change the flags while the two events are
        // checked one by one.
        welcome.mCountDownTimer.cancel();
        ImageView shown = WelcomeActivity.getForegroundImageView(welcome), next = WelcomeActivity.getBackgroundImageView(welcome);
        // Both flags are reset, so each event below is seen on its own.
        WelcomeActivity.setTimerFinished(welcome, false);
        WelcomeActivity.setNextImageLoaded(welcome, false);

        // A null bitmap is enough here: only the callback's bookkeeping is under test.
        new WelcomeImageCallback(welcome, shown, next).onBitmapLoaded(null);
        assertEquals(View.INVISIBLE, next.getVisibility()); // loaded, but the current image's time is not up

        // onFinish is called directly rather than waiting for the timer to run out.
        new WelcomeRotationTimer(welcome, 1, 1, shown, next).onFinish();
        assertEquals(View.VISIBLE, next.getVisibility()); // both: the crossfade starts
        // Waits up to 3 s for the fade-out to end.
        app.await(() -> shown.getVisibility() == View.INVISIBLE, 3000);
        assertEquals(View.INVISIBLE, shown.getVisibility()); // faded out; it takes the image after
    }
}
