package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.auth.AuthManager;
import app.intents.ActivityIntents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J14, My Videos: continue watching, favourite shows and watch later. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theDrawerShowsTheSignedInUsersContinueWatchingFavoritesAndWatchLater() throws Exception {
        SignInJobTest.start(app);
        SignInJobTest.signIn(app, "Cable One Plus");
        String token = AuthManager.getInstance().getAccessToken().getAccessToken();
        // the user's lists, as another device of the user left them
        post(token, "markers", "[{\"videoId\":\"show-kitchen-s1e2\",\"position\":600}]");
        post(token, "favorites", "[{\"id\":\"show-zebra\"}]");
        post(token, "watchlater", "[{\"id\":\"show-alpine-s2e3\"}]");

        Activity home = app.launch(ActivityIntents.getHomeIntent(app.app));
        String[][] lists = {{"Continue Watching", "City Kitchen"}, {"Favorite Shows", "Zebra Tales"}, {"Watch Later", "Alpine Rescue"}};
        for (String[] list : lists) {
            HomeScreens.chooseInDrawer(app, home, list[0]);
            HomeScreens.waitDrawing(app, home, list[0], () -> shownRows(home).stream().anyMatch(row -> row.startsWith(list[1])));
        }
    }

    /** The rows of the My Videos list on screen (the pager's current page). */
    private static List<String> shownRows(Activity home) {
        ViewGroup pager = home.findViewById(HomeScreens.id(home, "vp_home"));
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.findViewById(HomeScreens.id(home, "rv_videos")) != null) {
                return HomeScreens.rows(page, "rv_videos");
            }
        }
        return new ArrayList<>();
    }

    private void post(String token, String list, String json) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(app.api.serviceUrl() + "/users/me/" + list).openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", "Bearer " + token);
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(201, post.getResponseCode());
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void onATabletMyVideosHasATabPerList() {
        Activity home = HomeScreens.startHome(app);
        app.click(home.findViewById(HomeScreens.id(home, "btn_home_myvideos")));
        Activity myVideos = app.follow();
        ViewGroup strip = (ViewGroup) ((ViewGroup) myVideos.findViewById(HomeScreens.id(myVideos, "slidingtabs_myvideos"))).getChildAt(0);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(HomeScreens.rowsOf(strip.getChildAt(i)));
        }
        assertEquals(Arrays.asList("Continue Watching", "Favorite Shows", "Watch Later"), tabs);
        assertEquals("Continue Watching", ((androidx.appcompat.app.AppCompatActivity) myVideos).getSupportActionBar().getTitle().toString());
        assertTrue(strip.getChildAt(0).isSelected());
    }
}
