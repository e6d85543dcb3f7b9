package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.auth.AuthManager;
import app.intents.ActivityIntents;
import app.player.callbacks.BaseVodVideoPlayerActivity;

import com.veltavo.dfcgo.R;

/** J4, the home screen: the featured carousel and the recent, popular and other rows of the featured page. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void homeShowsTheFeaturedRecentAndPopularRowsOfTheCurrentNetwork() {
        Activity home = HomeScreens.startHome(app);
        assertEquals("HomePhoneActivity", home.getClass().getSimpleName());
        // Waits for both headers and at least two popular rows, since the rows load separately.
        app.waitFor("the rows", () -> app.texts(home).containsAll(Arrays.asList("RECENTLY ADDED", "POPULAR"))
                && HomeScreens.rows(home.findViewById(R.id.rv_popular)).size() >= 2);

        // the start-up's network (the first of the stand-in) chooses the featured page
        assertEquals(1, app.api.received("/pages/featured").size());
        // The featured page is requested for the first network.
        assertTrue(app.api.received("/pages/featured").get(0).query.startsWith("network=net-alpha"));
        assertTrue(app.texts(home).contains("Staff Picks")); // a page of the featured carousel
        // A row's texts are joined with " | ", so the show name comes first and the episode line
        // second.
        assertEquals(Arrays.asList("Alpine Rescue | Season 2 • Episode 3", "City Kitchen | Season 1 • Episode 3"),
                HomeScreens.rows(home.findViewById(R.id.rv_recent)));
        assertEquals(Arrays.asList("Alpine Rescue", "City Kitchen"), HomeScreens.rows(home.findViewById(R.id.rv_popular)));
    }

    @Test
    public void aSignedInUsersContinueWatchingRowHoldsTheVideosWithProgress() throws Exception {
        // On Wi-Fi, so playing a video later brings up no cellular notice.
        app.onWifi();
        app.start();
        SignInJobTest.signIn(app, "Cable One Plus");
        // The markers are posted with the signed-in user's token, so they belong to that account.
        MyVideosJobTest.post(app, AuthManager.getInstance().getAccessToken().getAccessToken(), "markers",
                "[{\"videoId\":\"show-kitchen-s1e2\",\"position\":600},{\"videoId\":\"show-zebra-s1e2\",\"position\":300}]");

        // Home is opened after the markers exist, so the continue watching row loads both.
        Activity home = app.launch(ActivityIntents.getHomeIntent(app.app));
        ViewGroup row = home.findViewById(R.id.rv_continue_watching);
        app.waitFor("the continue watching row", () -> HomeScreens.rows(row).size() == 2);
        assertTrue(HomeScreens.rows(row).containsAll(
                Arrays.asList("City Kitchen | Season 1 • Episode 2", "Zebra Tales | Season 1 • Episode 2")));
        // a video of the second network, which the provider includes, plays
        app.click(row.getChildAt(HomeScreens.rows(row).indexOf("Zebra Tales | Season 1 • Episode 2")));
        BaseVodVideoPlayerActivity player = (BaseVodVideoPlayerActivity) app.follow();
        // The player loads its video asynchronously.
        app.waitFor("the video", () -> player.mVideo != null);
        assertEquals("show-zebra-s1e2", player.mVideo.getId());
    }

    /** The tablet layouts: home's tabs and toolbar buttons; My Videos (J14) with a tab per list. */
    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void aTabletGetsTheHomeShowsAndBrowseTabsAndMyVideosATabPerList() {
        Activity home = HomeScreens.startHome(app);
        assertEquals("HomeTabletActivity", home.getClass().getSimpleName());
        assertEquals(Arrays.asList("Home", "Shows", "Browse"), HomeScreens.tabs(home, R.id.slidingtabs_home));

        app.click(home.findViewById(R.id.btn_home_myvideos));
        Activity myVideos = app.follow();
        assertEquals("MyVideosActivity", myVideos.getClass().getSimpleName());
        assertEquals(Arrays.asList("Continue Watching", "Favorite Shows", "Watch Later"), HomeScreens.tabs(myVideos, R.id.slidingtabs_myvideos));
        assertEquals("Continue Watching", ((AppCompatActivity) myVideos).getSupportActionBar().getTitle().toString());
        ViewGroup strip = HomeScreens.tabStrip(myVideos, R.id.slidingtabs_myvideos);
        // My Videos opens on its first tab, which matches the title.
        assertTrue(strip.getChildAt(0).isSelected());
    }
}
