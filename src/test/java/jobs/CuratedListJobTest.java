package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.veltavo.discoverygo.activities.CuratedlistActivity;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/** J9, a curated list page: the list's name, description and videos; a video plays with the list as up next. */
@RunWith(RobolectricTestRunner.class)
public class CuratedListJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** The app's start (home is asked for: not this job's), then the list as BaseActivity.gotoCuratedlistPage opens it. */
    private Activity openList(String href) {
        app.start();
        // The href is passed whole as the "curatedlist_href" extra, so the list's id is what
        // follows "curatedlists/".
        return app.launch(new Intent(app.app, CuratedlistActivity.class).putExtra("curatedlist_href", href));
    }

    @Test
    public void aCuratedListOpensWithItsVideosWhichPlayWithTheListAsUpNext() {
        Activity list = openList(app.api.baseUrl() + "curatedlists/cl-picks");
        String firstVideo = app.api.catalogue.video("show-alpine-s2e3").name, freeVideo = app.api.catalogue.video("show-deepblue-s1e1").name;
        // The list loads asynchronously, so the text checks below wait for the first video's name.
        app.waitFor("the list", () -> app.texts(list).contains(firstVideo));

        List<String> texts = app.texts(list);
        assertTrue(texts.toString(), texts.contains("Staff Picks"));
        assertTrue(texts.toString(), texts.contains("Our favourites this week."));
        assertTrue(texts.toString(), texts.contains("Alpine Rescue"));
        assertTrue(texts.toString(), texts.contains(freeVideo));
        // Exactly one request: opening the list fetches it once.
        assertEquals(1, app.api.received("/curatedlists/cl-picks").size());

        // The tap goes to the recycler view's child holding the name, not to the text view itself.
        app.click(rowOf(app.findText(list, freeVideo)));
        app.waitFor("the cellular notice", () -> app.findText(list, "OK") != null); // Robolectric's network is mobile
        app.click(app.findText(list, "OK"));
        app.waitFor("the player", () -> app.nextStarted() != null);

        // Takes the started intent off Robolectric's queue so its extras can be read.
        Intent player = shadowOf(app.app).getNextStartedActivity();
        assertTrue(player.getComponent().getClassName().endsWith("VodVideoPlayerPhoneActivity"));
        VodVideoPlayerViewModel model = player.getParcelableExtra("video_player_view_model");
        assertEquals(VodVideoPlayerViewModel.UpNextType.CURATEDLIST, model.getUpNextType());
        // The id is the last segment of the href the list was opened with.
        assertEquals("cl-picks", model.getCuratedlistId());
    }

    @Test
    public void aListThatCannotLoadShowsTheErrorPageWithRetry() {
        Activity list = openList(app.api.baseUrl() + "curatedlists/no-such-list");

        // Retry shows only after the request for the unknown list has failed.
        app.waitFor("the error page", () -> app.findText(list, "Retry") != null);
    }

    /** The list row (the recycler view's child) holding the view. */
    private static View rowOf(View view) {
        View row = view;
        // The view must sit inside a RecyclerView; otherwise the climb reaches a parent that is
        // not a View, and the cast throws.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
