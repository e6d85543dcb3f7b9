package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J15, search: the front door's search link, the results, their paging and taps, and the recent-search suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    static final String SEARCH = "com.veltavo.discoverygo.activities.SearchActivity";

    @Rule
    public final AppHarness app = new AppHarness();

    /** The app's start (splash: front door, settings, then home is asked for), then the search screen. */
    private Activity openSearch() {
        app.firstRun(false);
        app.launch(AppHarness.SPLASH);
        app.waitFor("the start to finish", () -> app.nextStarted() != null);
        shadowOf(app.app).getNextStartedActivity(); // home: not this job's
        return app.launch(new Intent().setClassName(app.app, SEARCH));
    }

    private <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** The names of the results the list holds (loaded pages). */
    private List<String> resultNames(Activity search) throws Exception {
        RecyclerView.Adapter<?> adapter = this.<RecyclerView>view(search, "rv_search_results").getAdapter();
        List<String> names = new ArrayList<>();
        List<?> items = (List<?>) adapter.getClass().getMethod("getItems").invoke(adapter);
        for (Object item : items == null ? new ArrayList<>() : items) {
            names.add((String) item.getClass().getMethod("getName").invoke(item));
        }
        return names;
    }

    private void submit(Activity search, String query) {
        this.<SearchView>view(search, "search_view").setQuery(query, true);
        app.idle();
    }

    /** The recent searches the suggestions offer for the typed text. */
    private List<String> suggestions(Activity search, String typed) {
        SearchView box = view(search, "search_view");
        box.setQuery(typed, false);
        Cursor cursor = box.getSuggestionsAdapter().getCursor();
        List<String> found = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            found.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)));
        }
        return found;
    }

    @Test
    public void aSearchFindsTheMatchingShowsAndVideosAndTheQueryBecomesASuggestion() throws Exception {
        Activity search = openSearch();

        submit(search, "zebra");
        app.waitFor("the results", () -> app.texts(search).contains("Zebra Tales"));

        assertEquals("zebra", app.api.received("/search").get(0).params.get("query"));
        List<String> names = resultNames(search);
        assertTrue(names.toString(), names.contains("Zebra Tales"));
        assertTrue(names.toString(), names.stream().anyMatch(name -> name.startsWith("Sneak Peeks: Zebra Tales")));
        app.waitFor("the query among the suggestions", () -> suggestions(search, "zeb").contains("zebra"));
    }

    @Test
    public void moreResultsLoadAsTheListScrollsToItsEnd() throws Exception {
        Activity search = openSearch();
        submit(search, "zebra"); // one show and four clips: two pages of four
        app.waitFor("the first page", () -> app.texts(search).contains("Zebra Tales"));
        assertEquals(4, resultNames(search).size());

        RecyclerView list = view(search, "rv_search_results");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.waitFor("the second page", () -> {
            try {
                return resultNames(search).size() == 5;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(2, app.api.received("/search").size());
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() {
        Activity search = openSearch();

        submit(search, "xylophone");

        app.waitFor("the empty message", () -> app.texts(search).contains("No results for \"xylophone\""));
    }

    @Test
    public void aShowResultOpensItsPageAndAVideoResultPlays() {
        Activity search = openSearch();
        submit(search, "zebra");
        app.waitFor("the results", () -> app.texts(search).contains("Zebra Tales"));

        app.click((View) app.findText(search, "Zebra Tales").getParent());
        Intent show = shadowOf(app.app).getNextStartedActivity();
        assertEquals("com.veltavo.discoverygo.activities.ShowActivity", show.getComponent().getClassName());
        assertEquals("show-zebra", show.getStringExtra("show_id"));

        this.<RecyclerView>view(search, "rv_search_results").scrollToPosition(1);
        app.idle();
        app.click((View) app.findText(search, "Sneak Peeks: Zebra Tales 1").getParent());
        app.waitFor("the cellular notice", () -> app.findText(search, "OK") != null); // Robolectric's network is mobile
        app.click(app.findText(search, "OK"));
        app.waitFor("the player", () -> app.nextStarted() != null);
        assertTrue(shadowOf(app.app).getNextStartedActivity().getComponent().getClassName().endsWith("VodVideoPlayerPhoneActivity"));
        assertEquals(1, app.api.received("/videos/show-zebra-c1").size());
    }
}
