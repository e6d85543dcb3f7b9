package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.AzShowsAdapter;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;

/** J6, the shows tab: the network's shows A-Z and by air date, page by page. */
@RunWith(RobolectricTestRunner.class)
public class ShowsJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theShowsTabListsShowsAToZAndByDatePageByPage() {
        // With one show per page, each show of the tab comes on a page of its own, so the second
        // name only shows up if the list asks for the next page.
        app.api.pageSize = 1;
        Activity home = HomeScreens.startHome(app);
        HomeScreens.chooseInDrawer(app, home, "Shows");

        // A-Z is the first page of the tab's pager; the second page of shows comes as the list reaches its end
        app.waitFor("both pages A-Z", () -> names(home, 0).equals(Arrays.asList("Alpine Rescue", "City Kitchen")));
        // Exactly two: one request per page. A third would mean the list asked for a page past the
        // last one.
        assertEquals(2, requests("sort=name"));

        app.click(app.findText(home, "Latest"));
        app.waitFor("the shows by air date", () -> names(home, 1).size() == 2);
        assertEquals(Arrays.asList("Alpine Rescue", "City Kitchen"), names(home, 1));
        assertTrue(requests("sort=airdate") >= 2);
        // no page after the last one
        app.await(() -> false, 500);
        assertEquals(2, requests("sort=name"));
    }

    private int requests(String sort) {
        int count = 0;
        for (stub.api.ApiStandIn.Received r : app.api.received("/shows")) {
            if (r.query != null && r.query.contains(sort)) {
                count++;
            }
        }
        return count;
    }

    /** The shows of the A-Z (0) or latest (1) list of the shows tab. */
    static List<String> names(Activity home, int page) {
        ViewGroup pager = home.findViewById(R.id.shows_viewpager);
        List<RecyclerView> lists = new ArrayList<>();
        collect(pager, lists);
        List<String> names = new ArrayList<>();
        // A missing list, adapter or item list gives an empty result, so a waitFor on it keeps
        // polling instead of failing.
        if (lists.size() > page && lists.get(page).getAdapter() != null && ((AzShowsAdapter) lists.get(page).getAdapter()).getItems() != null) {
            for (Show show : ((AzShowsAdapter) lists.get(page).getAdapter()).getItems()) {
                names.add(show.getName());
            }
        }
        return names;
    }

    /**
     * Depth first, in child order, so the index that names() takes relies on the lists coming in
     * the pager's page order. A RecyclerView's own children are not searched.
     */
    private static void collect(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
