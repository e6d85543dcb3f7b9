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

import app.myvideos2.MyVideosManager;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.ShowActivity;

/**
 * J8, the show page: seasons and episodes, clips by category, more shows, the favourite button.
 * On a phone-sized screen: the page works out its episodes panel's height from the screen's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowPageJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** The app's start (home is asked for: not this job's), then the show page as BaseActivity.gotoShowPage(show) opens it. */
    private Activity openAlpineRescue() {
        app.start();
        String base = app.api.baseUrl() + "shows/show-alpine";
        Activity show = app.launch(new Intent(app.app, ShowActivity.class)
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

    @Test
    public void aShowOpensWithItsLatestSeasonsEpisodesAndTheHeartMakesItAFavourite() {
        Activity show = openAlpineRescue();

        List<String> texts = app.texts(show);
        assertTrue(texts.toString(), texts.contains("Alpine Rescue"));
        assertTrue(texts.toString(), texts.contains("Season 2")); // the latest season
        for (int e = 1; e <= 3; e++) {
            assertTrue(texts.toString(), texts.contains(episodeName(2, e)));
        }

        app.click(show.findViewById(R.id.txt_favorite));
        app.waitFor("the favourite", () -> MyVideosManager.getInstance().getFavoriteItem("show-alpine") != null);
    }

    @Test
    public void theSeasonPickerAndExtrasLoadTheirVideos() {
        Activity show = openAlpineRescue();

        ((Spinner) show.findViewById(R.id.show_spinner)).setSelection(0); // Season 1
        app.waitFor("season 1", () -> app.texts(show).contains(episodeName(1, 1)));
        assertEquals(1, app.api.received("/shows/show-alpine/seasons/1/episodes").size());
        assertTrue(app.texts(show).contains("Season 1"));

        app.click(app.findText(show, "Extras"));
        app.waitFor("the clips", () -> app.texts(show).contains("Sneak Peeks: Alpine Rescue 1"));
        assertTrue(app.texts(show).contains("Sneak Peeks")); // the first category
        assertEquals(1, app.api.received("/shows/show-alpine/clips").size());
    }

    @Test
    public void moreShowsAfterTheEpisodesOpensTheListOfLikeShowsAndAShowThere() {
        Activity show = openAlpineRescue();
        RecyclerView episodes = show.findViewById(R.id.rv_videos);
        episodes.scrollToPosition(episodes.getAdapter().getItemCount() - 1);
        // shows like this one: the same network first
        app.waitFor("the more shows row", () -> app.findText(show, "City Kitchen") != null);
        assertTrue(app.texts(show).contains("More Shows"));

        app.click(show.findViewById(R.id.btn_more_shows));
        Activity more = app.follow();

        assertEquals("MoreShowsActivity", more.getClass().getSimpleName());
        app.waitFor("the shows", () -> app.texts(more).contains("City Kitchen"));
        View row = (View) app.findText(more, "City Kitchen").getParent();
        // each show's row loads its network's logo (Glide keeps the logo's request on the view)
        assertNotNull(row.findViewById(R.id.img_network_logo).getTag());
        app.click(row);
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("show-kitchen", next.getStringExtra("show_id"));
    }
}
