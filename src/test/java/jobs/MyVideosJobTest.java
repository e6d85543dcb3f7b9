package jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.android.exoplayer2.Player;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.player.VideoPlayer;
import app.auth.AuthManager;
import app.intents.ActivityIntents;
import app.player.callbacks.BaseVodVideoPlayerActivity;
import com.veltavo.dfcgo.R;

/** J14, My Videos: continue watching, favourite shows and watch later (the tablet's tabs: HomeJobTest), and up next from them. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosJobTest {

    /**
     * Each test gets a fresh AppHarness, so nothing a test posts or signs in carries over to the
     * next.
     */
    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theDrawerShowsTheSignedInUsersContinueWatchingFavoritesAndWatchLater() throws Exception {
        app.start();
        SignInJobTest.signIn(app, "Cable One Plus");
        // The posts below need the signed-in user's bearer token, so the sign-in has to come
        // first.
        String token = AuthManager.getInstance().getAccessToken().getAccessToken();
        // the user's lists, as another device of the user left them
        post(app, token, "markers", "[{\"videoId\":\"show-kitchen-s1e2\",\"position\":600}]");
        post(app, token, "favorites", "[{\"id\":\"show-zebra\"}]");
        post(app, token, "watchlater", "[{\"id\":\"show-alpine-s2e3\"}]");

        // Home is launched only after the posts, so its lists load already holding those videos.
        Activity home = app.launch(ActivityIntents.getHomeIntent(app.app));
        // in the order that once found Continue Watching's list fragment without its view
        String[][] lists = {{"Favorite Shows", "Zebra Tales"}, {"Watch Later", "Alpine Rescue"}, {"Continue Watching", "City Kitchen"}};
        for (String[] list : lists) {
            HomeScreens.chooseInDrawer(app, home, list[0]);
            // startsWith, because a row's text can carry more after the show's name.
            HomeScreens.waitDrawing(app, home, list[0], () -> shownRows(home, R.id.vp_home).stream().anyMatch(row -> row.startsWith(list[1])));
        }
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void onATabletUpNextAfterAVideoFromWatchLaterIsTheOneListedBeforeIt() throws Exception {
        // On wifi the tap goes straight to the player; without it a cellular notice has to be
        // dismissed first, as in SearchJobTest.
        app.onWifi();
        Activity myVideos = watchLater(app, "show-alpine-s2e3", "show-zebra-s1e1");

        app.click(shownList(myVideos, R.id.vp_myvideos).getChildAt(1)); // Zebra Tales (second network), listed after Alpine Rescue
        BaseVodVideoPlayerActivity player = (BaseVodVideoPlayerActivity) app.follow();
        // The tablet qualifiers are what make the tablet player open rather than the phone one.
        assertEquals("VodVideoPlayerTabletActivity", player.getClass().getSimpleName());
        VideoPlayer exo = VodPlaybackJobTest.startPlayer(app, player);
        assertEquals("show-zebra-s1e1", player.mVideo.getId());
        // READY has to come before playing to the end, as in VodPlaybackJobTest.
        exo.onPlaybackStateChanged(Player.STATE_READY);
        // Up next is the row above the one played (index 0), not the one below it.
        assertEquals("show-alpine-s2e3", VodPlaybackJobTest.playToTheEnd(app, player, exo, "/videos/show-alpine-s2e3").mVideo.getId());
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void afterRemovingAVideoFromWatchLaterTheOthersKeepTheirOrder() throws Exception {
        // Four videos, so removing one leaves the three that the wait below counts.
        Activity myVideos = watchLater(app, "show-alpine-s2e3", "show-kitchen-s1e2", "show-zebra-s1e1", "show-deepblue-s1e1");
        // The order is taken before editing, so the check below compares against what was actually
        // shown.
        List<String> before = shownRows(myVideos, R.id.vp_myvideos);

        ViewGroup list = shownList(myVideos, R.id.vp_myvideos);
        // Searching from the shown list's parent finds the edit button of the current page.
        View edit = ((View) list.getParent()).findViewById(R.id.btn_edit);
        app.click(edit); // Edit
        // Edit mode redraws the rows, so the check boxes exist only once it is drawn.
        HomeScreens.waitDrawing(app, myVideos, "the check boxes", () -> list.getChildAt(0).findViewById(R.id.checkbox).isShown());
        app.click(list.getChildAt(0).findViewById(R.id.checkbox)); // the first, Alpine Rescue
        // The second click on the same button leaves edit mode, and only then is the checked row
        // removed.
        app.click(edit); // Done
        HomeScreens.waitDrawing(app, myVideos, "the rows left", () -> shownRows(myVideos, R.id.vp_myvideos).size() == 3);
        // With "Alpine Rescue" gone, the rest must keep their order, e.g. [A, K, Z, D] becomes [K,
        // Z, D].
        assertEquals(before.subList(1, before.size()), shownRows(myVideos, R.id.vp_myvideos));
    }

    @Test
    public void aShortClipSavedToWatchLaterIsListedThere() {
        Activity home = HomeScreens.startHome(app);
        // The clips load after home shows, so the first clip row is there only after this wait.
        app.waitFor("the short clips", () -> !HomeScreens.rows(home.findViewById(R.id.rv_shortform)).isEmpty());
        ViewGroup clips = home.findViewById(R.id.rv_shortform);
        app.click(clips.getChildAt(0).findViewById(R.id.img_home_info_button)); // Sneak Peeks: Alpine Rescue 1
        Activity info = app.follow();
        app.waitFor("the clip's info page", () -> app.findText(info, "Watch Later") != null);
        app.click(app.findText(info, "Watch Later")); // signed out: kept on the device

        // A new home, so Watch Later is read again from what the device kept.
        Activity again = app.launch(ActivityIntents.getHomeIntent(app.app));
        HomeScreens.chooseInDrawer(app, again, "Watch Later");
        // its row shows the clip's show, as the rows of episodes do
        HomeScreens.waitDrawing(app, again, "the clip in Watch Later", () -> shownRows(again, R.id.vp_home).equals(Arrays.asList("Alpine Rescue")));
    }

    /** A signed-in user whose other device saved these videos for later opens My Videos' Watch Later tab. */
    static Activity watchLater(AppHarness app, String... videoIds) throws Exception {
        app.start();
        SignInJobTest.signIn(app, "Cable One Plus");
        // Builds one object per id, e.g. ("a", "b") gives [{"id":"a"},{"id":"b"}].
        post(app, AuthManager.getInstance().getAccessToken().getAccessToken(), "watchlater",
                "[{\"id\":\"" + String.join("\"},{\"id\":\"", videoIds) + "\"}]");
        Activity home = app.launch(ActivityIntents.getHomeIntent(app.app));
        app.click(home.findViewById(R.id.btn_home_myvideos));
        Activity myVideos = app.follow();
        app.click(HomeScreens.tabStrip(myVideos, R.id.slidingtabs_myvideos).getChildAt(2)); // Watch Later
        // The wait ends only when every posted video has a row, so callers can index the rows
        // straight away.
        HomeScreens.waitDrawing(app, myVideos, "the watch later rows", () -> shownRows(myVideos, R.id.vp_myvideos).size() == videoIds.length);
        return myVideos;
    }

    /** The rows of the My Videos list on screen (the pager's current page). */
    static List<String> shownRows(Activity activity, int pagerId) {
        View list = shownList(activity, pagerId);
        // With no page laid out yet this gives an empty list, not null, so waits keep polling
        // instead of throwing.
        return list == null ? new ArrayList<>() : HomeScreens.rows(list);
    }

    private static ViewGroup shownList(Activity activity, int pagerId) {
        ViewGroup pager = activity.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager lays its pages side by side, and the current one is the page whose left
            // edge equals the pager's scroll. Pages without a video list are skipped.
            if (page.getLeft() == pager.getScrollX() && page.findViewById(R.id.rv_videos) != null) {
                return page.findViewById(R.id.rv_videos);
            }
        }
        return null;
    }

    /** Adds to the user's list at the stand-in, as another device of the user would. */
    static void post(AppHarness app, String token, String list, String json) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(app.api.serviceUrl() + "/users/me/" + list).openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", "Bearer " + token);
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        // UTF-8, matching the JSON content type set above.
        post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reading the response code completes the request; 201 means the list took the entry.
        assertEquals(201, post.getResponseCode());
    }
}
