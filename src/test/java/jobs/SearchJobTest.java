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

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.SearchActivity;
import com.veltavo.discoverygo.activities.ShowActivity;
import com.veltavo.discoverygo.models.api.SearchResult;

/** J15, search: the front door's search link, the results, their paging and taps, and the recent-search suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** The app's start (home is asked for: not this job's), then the search screen. */
    private SearchActivity openSearch() {
        app.start();
        return (SearchActivity) app.launch(new Intent(app.app, SearchActivity.class));
    }

    /** The names of the results the list holds (loaded pages). */
    private static List<String> resultNames(SearchActivity search) {
        List<String> names = new ArrayList<>();
        List<SearchResult> items = search.mSearchResultsAdapter.getItems();
        // The adapter holds no list before the first results, which counts as no names.
        for (SearchResult item : items == null ? new ArrayList<SearchResult>() : items) {
            names.add(item.getName());
        }
        return names;
    }

    private void submit(Activity search, String query) {
        // true submits the query as if the user pressed search.
        search.<SearchView>findViewById(R.id.search_view).setQuery(query, true);
        app.idle();
    }

    /** The recent searches the suggestions offer for the typed text. */
    private List<String> suggestions(Activity search, String typed) {
        SearchView box = search.findViewById(R.id.search_view);
        // false only types, so the suggestions filter without sending another search.
        box.setQuery(typed, false);
        // The cursor can still be null before the suggestions load; the loop then yields nothing.
        Cursor cursor = box.getSuggestionsAdapter().getCursor();
        List<String> found = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            // Throws if the suggestions lack a query column, rather than reading a wrong one.
            found.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)));
        }
        return found;
    }

    @Test
    public void aSearchFindsTheMatchingShowsAndVideosAndTheQueryBecomesASuggestion() {
        SearchActivity search = openSearch();

        submit(search, "zebra");
        app.waitFor("the results", () -> app.texts(search).contains("Zebra Tales"));

        assertEquals("zebra", app.api.received("/search").get(0).params.get("query"));
        List<String> names = resultNames(search);
        assertTrue(names.toString(), names.contains("Zebra Tales"));
        assertTrue(names.toString(), names.stream().anyMatch(name -> name.startsWith("Sneak Peeks: Zebra Tales")));
        // Polled, because the query may not be saved as a recent search straight away.
        app.waitFor("the query among the suggestions", () -> suggestions(search, "zeb").contains("zebra"));
    }

    @Test
    public void moreResultsLoadAsTheListScrollsToItsEnd() {
        SearchActivity search = openSearch();
        submit(search, "zebra"); // one show and four clips: two pages of four
        app.waitFor("the first page", () -> app.texts(search).contains("Zebra Tales"));
        // One page holds four of the five results.
        assertEquals(4, resultNames(search).size());

        RecyclerView list = search.findViewById(R.id.rv_search_results);
        // Reaching the last loaded row asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Four plus the one on the second page.
        app.waitFor("the second page", () -> resultNames(search).size() == 5);
        // One search request per page.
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

        // The name is a text view inside the row; the row's parent is what takes the click.
        app.click((View) app.findText(search, "Zebra Tales").getParent());
        // Reading the next started activity consumes it, so it can be read only once.
        Intent show = shadowOf(app.app).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("show-zebra", show.getStringExtra("show_id"));

        // Scrolling to position 1 first so the clip's row is bound and can be found.
        search.<RecyclerView>findViewById(R.id.rv_search_results).scrollToPosition(1);
        app.idle();
        app.click((View) app.findText(search, "Sneak Peeks: Zebra Tales 1").getParent());
        app.waitFor("the cellular notice", () -> app.findText(search, "OK") != null); // Robolectric's network is mobile
        app.click(app.findText(search, "OK"));
        app.waitFor("the player", () -> app.nextStarted() != null);
        assertTrue(shadowOf(app.app).getNextStartedActivity().getComponent().getClassName().endsWith("VodVideoPlayerPhoneActivity"));
        // Exactly one fetch of the clip, so confirming the notice did not repeat it.
        assertEquals(1, app.api.received("/videos/show-zebra-c1").size());
    }
}
