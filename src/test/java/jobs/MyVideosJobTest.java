package jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.auth.AuthManager;
import app.intents.ActivityIntents;
import com.veltavo.dfcgo.R;

/** J14, My Videos: continue watching, favourite shows and watch later (the tablet's tabs: HomeJobTest). */
@RunWith(RobolectricTestRunner.class)
public class MyVideosJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theDrawerShowsTheSignedInUsersContinueWatchingFavoritesAndWatchLater() throws Exception {
        app.start();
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
        ViewGroup pager = home.findViewById(R.id.vp_home);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.findViewById(R.id.rv_videos) != null) {
                return HomeScreens.rows(page.findViewById(R.id.rv_videos));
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
}
