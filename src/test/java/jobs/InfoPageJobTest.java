package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.intents.ActivityIntents;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.ShowActivity;

/** J10, the info page of a video: opened from a home row, it shows the video and toggles watch later. */
@RunWith(RobolectricTestRunner.class)
public class InfoPageJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theInfoButtonOfARecentVideoOpensItsInfoPageWhichAddsItToWatchLater() {
        Activity info = openInfoOfTheFirstRecentVideo();
        assertEquals("HomeInfoActivity", info.getClass().getSimpleName());
        assertTrue(app.texts(info).containsAll(Arrays.asList("Alpine Rescue", "Season 2 • Episode 3", "Play Episode", "Watch Later")));
        // The video is fetched once.
        assertEquals(1, app.api.received("/videos/show-alpine-s2e3").size());

        // not signed in, watch later is kept on the device
        app.click(app.findText(info, "Watch Later"));
        // The default preferences file is the package name plus "_preferences"; the "" default
        // means the check fails when nothing is stored.
        assertTrue(app.app.getSharedPreferences(app.app.getPackageName() + "_preferences", 0)
                .getString("pageable_watchlist", "").contains("show-alpine-s2e3"));
        // and My Videos' Watch Later lists it (with the anonymous token)
        Activity home = app.launch(ActivityIntents.getHomeIntent(app.app));
        HomeScreens.chooseInDrawer(app, home, "Watch Later");
        // Drawn frames are needed here, since the pager's slide to Watch Later runs on them.
        HomeScreens.waitDrawing(app, home, "Watch Later", () -> MyVideosJobTest.shownRows(home, R.id.vp_home).stream().anyMatch(row -> row.startsWith("Alpine Rescue")));
    }

    @Test
    public void theShowNameLeadsToTheShowUnlessTheInfoPageCameFromIt() {
        Activity info = openInfoOfTheFirstRecentVideo();
        app.click(app.findText(info, "Alpine Rescue"));
        assertEquals(ShowActivity.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());

        // The same video, now marked as opened from the show page.
        Intent fromShowPage = new Intent(info.getIntent()).putExtra("previous_activity", ShowActivity.class.getName());
        Activity again = app.launch(fromShowPage);
        app.waitFor("the info page", () -> app.findText(again, "Alpine Rescue") != null);
        app.click(app.findText(again, "Alpine Rescue"));
        // Coming from the show, the name opens nothing.
        assertNull(app.nextStarted());
    }

    private Activity openInfoOfTheFirstRecentVideo() {
        Activity home = HomeScreens.startHome(app);
        // getChildAt(0) below needs at least one row laid out.
        app.waitFor("the recent row", () -> !HomeScreens.rows(home.findViewById(R.id.rv_recent)).isEmpty());
        ViewGroup recent = home.findViewById(R.id.rv_recent);
        app.click(recent.getChildAt(0).findViewById(R.id.img_home_info_button));
        Activity info = app.follow();
        // The description arrives with the video's own request, after the page opens.
        app.waitFor("the episode's description", () -> app.texts(info).stream().anyMatch(t -> t.contains("Mountain rescue teams")));
        return info;
    }
}
