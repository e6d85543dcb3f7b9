package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.GenreAdapter;
import com.veltavo.discoverygo.models.api.Genre;
import model.types.DeviceType;

/** J4, the home screen: the featured carousel and the recent, popular and other rows of the featured page. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void homeShowsTheFeaturedRecentAndPopularRowsOfTheCurrentNetwork() {
        Activity home = HomeScreens.startHome(app);
        assertEquals("HomePhoneActivity", home.getClass().getSimpleName());
        app.waitFor("the rows", () -> app.texts(home).containsAll(Arrays.asList("RECENTLY ADDED", "POPULAR"))
                && HomeScreens.rows(home.getWindow().getDecorView(), "rv_popular").size() >= 2);

        // the start-up's network (the first of the stand-in) chooses the featured page
        assertEquals(1, app.api.received("/pages/featured").size());
        assertTrue(app.api.received("/pages/featured").get(0).query.startsWith("network=net-alpha"));
        assertTrue(app.texts(home).contains("Staff Picks")); // a page of the featured carousel
        assertEquals(Arrays.asList("Alpine Rescue | Season 2 • Episode 3", "City Kitchen | Season 1 • Episode 3"),
                HomeScreens.rows(home.getWindow().getDecorView(), "rv_recent"));
        assertEquals(Arrays.asList("Alpine Rescue", "City Kitchen"), HomeScreens.rows(home.getWindow().getDecorView(), "rv_popular"));
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void aTabletGetsTheHomeShowsAndBrowseTabsAndToolbarButtons() {
        Activity home = HomeScreens.startHome(app);
        assertEquals("HomeTabletActivity", home.getClass().getSimpleName());
        ViewGroup tabs = home.findViewById(HomeScreens.id(home, "slidingtabs_home"));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) tabs.getChildAt(0)).getChildCount(); i++) {
            titles.add(((android.widget.TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Home", "Shows", "Browse"), titles);

        app.click(home.findViewById(HomeScreens.id(home, "btn_home_myvideos")));
        assertEquals("MyVideosActivity", app.follow().getClass().getSimpleName());
    }

    @Test
    public void listRowsHoldAsManyItemsAsTheAdapterHasColumnsPlusTheLoaderRow() {
        List<Genre> genres = Arrays.asList(new Genre(), new Genre(), new Genre(), new Genre(), new Genre());
        GenreAdapter tablet = new GenreAdapter(DeviceType.Tablet, null);
        tablet.setItems(genres);
        GenreAdapter phone = new GenreAdapter(DeviceType.Phone, null);
        phone.setItems(genres);

        assertEquals(3 + 1, tablet.getItemCount());
        assertEquals(5 + 1, phone.getItemCount());
    }
}
