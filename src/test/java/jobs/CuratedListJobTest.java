package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J9, a curated list page: the list's name, description and videos; a video plays with the list as up next. */
@RunWith(RobolectricTestRunner.class)
public class CuratedListJobTest {

    static final String CURATEDLIST = "com.veltavo.discoverygo.activities.CuratedlistActivity";

    @Rule
    public final AppHarness app = new AppHarness();

    /** The app's start (splash, then home is asked for), then the list as BaseActivity.gotoCuratedlistPage opens it. */
    private Activity openList(String href) {
        app.firstRun(false);
        app.launch(AppHarness.SPLASH);
        app.waitFor("the start to finish", () -> app.nextStarted() != null);
        shadowOf(app.app).getNextStartedActivity(); // home: not this job's
        return app.launch(new Intent().setClassName(app.app, CURATEDLIST).putExtra("curatedlist_href", href));
    }

    @Test
    public void aCuratedListOpensWithItsVideos() {
        Activity list = openList(app.api.baseUrl() + "curatedlists/cl-picks");
        String firstVideo = app.api.catalogue.video("show-alpine-s2e3").name;
        app.waitFor("the list", () -> app.texts(list).contains(firstVideo));

        List<String> texts = app.texts(list);
        assertTrue(texts.toString(), texts.contains("Staff Picks"));
        assertTrue(texts.toString(), texts.contains("Our favourites this week."));
        assertTrue(texts.toString(), texts.contains("Alpine Rescue"));
        assertTrue(texts.toString(), texts.contains(app.api.catalogue.video("show-deepblue-s1e1").name));
        assertEquals(1, app.api.received("/curatedlists/cl-picks").size());
    }

    @Test
    public void aVideoOfTheListPlaysWithTheListAsUpNext() throws Exception {
        Activity list = openList(app.api.baseUrl() + "curatedlists/cl-picks");
        String freeVideo = app.api.catalogue.video("show-deepblue-s1e1").name;
        app.waitFor("the list", () -> app.texts(list).contains(freeVideo));

        app.click(rowOf(app.findText(list, freeVideo)));
        app.waitFor("the cellular notice", () -> app.findText(list, "OK") != null); // Robolectric's network is mobile
        app.click(app.findText(list, "OK"));
        app.waitFor("the player", () -> app.nextStarted() != null);

        Intent player = shadowOf(app.app).getNextStartedActivity();
        assertTrue(player.getComponent().getClassName().endsWith("VodVideoPlayerPhoneActivity"));
        Object model = player.getParcelableExtra("video_player_view_model");
        assertEquals("CURATEDLIST", String.valueOf(model.getClass().getMethod("getUpNextType").invoke(model)));
        assertEquals("cl-picks", model.getClass().getMethod("getCuratedlistId").invoke(model));
    }

    @Test
    public void aListThatCannotLoadShowsTheErrorPageWithRetry() {
        Activity list = openList(app.api.baseUrl() + "curatedlists/no-such-list");

        app.waitFor("the error page", () -> app.findText(list, "Retry") != null);
    }

    /** The list row (the recycler view's child) holding the view. */
    private static View rowOf(View view) {
        View row = view;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
