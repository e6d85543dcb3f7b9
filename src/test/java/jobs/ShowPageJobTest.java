package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * J8, the show page: seasons and episodes, clips by category, more shows, the favourite button.
 * On a phone-sized screen: the page works out its episodes panel's height from the screen's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowPageJobTest {

    static final String SHOW = "com.veltavo.discoverygo.activities.ShowActivity";

    @Rule
    public final AppHarness app = new AppHarness();

    /** The app's start (splash, then home is asked for), then the show page as BaseActivity.gotoShowPage(show) opens it. */
    private Activity openAlpineRescue() {
        app.firstRun(false);
        app.launch(AppHarness.SPLASH);
        app.waitFor("the start to finish", () -> app.nextStarted() != null);
        shadowOf(app.app).getNextStartedActivity(); // home: not this job's
        String base = app.api.baseUrl() + "shows/show-alpine";
        Activity show = app.launch(new Intent().setClassName(app.app, SHOW)
                .putExtra("show_href", base + "/page?network=net-alpha")
                .putExtra("show_id", "show-alpine")
                .putExtra("clips", base + "/clips"));
        String latestEpisode = episodeName(2, 1);
        app.waitFor("the episodes", () -> app.texts(show).contains(latestEpisode));
        return show;
    }

    private String episodeName(int season, int episode) {
        return app.api.catalogue.video("show-alpine-s" + season + "e" + episode).name;
    }

    private <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Scrolls the episodes to their end, where the more-shows row is. */
    private void scrollToMoreShows(Activity show) {
        RecyclerView episodes = view(show, "rv_videos");
        episodes.scrollToPosition(episodes.getAdapter().getItemCount() - 1);
        app.waitFor("the more shows row", () -> app.findText(show, "City Kitchen") != null);
    }

    @Test
    public void aShowOpensWithItsSeasonsEpisodesAndMoreShows() {
        Activity show = openAlpineRescue();

        List<String> texts = app.texts(show);
        assertTrue(texts.toString(), texts.contains("Alpine Rescue"));
        assertTrue(texts.toString(), texts.contains("Season 2")); // the latest season
        for (int e = 1; e <= 3; e++) {
            assertTrue(texts.toString(), texts.contains(episodeName(2, e)));
        }
        scrollToMoreShows(show); // shows like this one: the same network first
        assertTrue(app.texts(show).contains("More Shows"));
    }

    @Test
    public void pickingASeasonLoadsItsEpisodes() {
        Activity show = openAlpineRescue();
        Spinner seasons = view(show, "show_spinner");

        seasons.setSelection(0); // Season 1
        app.waitFor("season 1", () -> app.texts(show).contains(episodeName(1, 1)));

        assertEquals(1, app.api.received("/shows/show-alpine/seasons/1/episodes").size());
        assertTrue(app.texts(show).contains("Season 1"));
    }

    @Test
    public void extrasShowTheClipsByCategory() {
        Activity show = openAlpineRescue();

        app.click(app.findText(show, "Extras"));

        app.waitFor("the clips", () -> app.texts(show).contains("Sneak Peeks: Alpine Rescue 1"));
        assertTrue(app.texts(show).contains("Sneak Peeks")); // the first category
        assertEquals(1, app.api.received("/shows/show-alpine/clips").size());
    }

    @Test
    public void theHeartAddsTheShowToTheFavourites() throws Exception {
        Activity show = openAlpineRescue();

        app.click(view(show, "txt_favorite"));

        Object myVideos = Class.forName("app.myvideos2.MyVideosManager").getMethod("getInstance").invoke(null);
        app.waitFor("the favourite", () -> {
            try {
                return myVideos.getClass().getMethod("getFavoriteItem", String.class).invoke(myVideos, "show-alpine") != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void moreShowsOpensTheListOfLikeShowsAndAShowThere() {
        Activity show = openAlpineRescue();
        scrollToMoreShows(show);

        app.click(view(show, "btn_more_shows"));
        Activity more = app.follow();

        assertEquals("MoreShowsActivity", more.getClass().getSimpleName());
        app.waitFor("the shows", () -> app.texts(more).contains("City Kitchen"));
        app.click((View) app.findText(more, "City Kitchen").getParent());
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SHOW, next.getComponent().getClassName());
        assertEquals("show-kitchen", next.getStringExtra("show_id"));
    }
}
