package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.core.activity.BaseActivity;
import app.webview.fragment.RoadBlockWebFragment;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockPhoneActivity;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockWebViewActivity;

/** J19, the sponsor roadblock: its splash on start, then its web page, whose go://videos/ links play videos. */
@RunWith(RobolectricTestRunner.class)
public class RoadblockJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void anEnabledRoadblockShowsItsSplashThenItsWebPage() {
        app.onWifi();
        app.api.roadblockEnabled = true;
        app.firstRun(false);
        app.launch(AppHarness.SPLASH);
        RoadBlockPhoneActivity splash = (RoadBlockPhoneActivity) app.follow();
        // The splash fragment's view exists as soon as the activity is followed.
        assertNotNull(splash.mRoadBlockSplashPhoneFragment.getView());
        // The button image is fetched before the button is clicked.
        app.waitFor("the splash images", () -> !app.api.received("/img/roadblock/button.png").isEmpty());

        app.click(splash.findViewById(R.id.roadblock_splash_act_button));
        // The splash button moves on to Home.
        assertTrue(shadowOf(app.app).getNextStartedActivity().getComponent().getClassName().contains(".Home"));

        // home's roadblock banner (HomeActivityBase.onActionTriggered) opens the roadblock page
        ((BaseActivity) splash).gotoRoadBlockWebViewActivity(true);
        RoadBlockWebViewActivity page = (RoadBlockWebViewActivity) app.follow();
        WebView web = ((RoadBlockWebFragment) page.mWebViewFragment).getWebView();
        // baseUrl() ends with a slash, so "roadblock" joins it directly.
        assertEquals(app.api.baseUrl() + "roadblock", shadowOf(web).getLastLoadedUrl());

        // a video link of the sponsor's page opens the video
        String videoId = app.api.catalogue.videos.stream().filter(v -> !v.authenticated).findFirst().get().id;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "go://videos/" + videoId));
        // Both the video's fetch and the player's start have to happen before the check.
        app.waitFor("the video", () -> !app.api.received("/videos/" + videoId).isEmpty() && app.nextStarted() != null);
        Intent player = app.nextStarted();
        assertTrue(player.getComponent().getClassName(), player.getComponent().getClassName().contains("VideoPlayer"));
    }

    @Test
    public void otherLinksOfTheRoadblockPageStayInItsWebView() {
        app.api.roadblockEnabled = true;
        app.start();
        RoadBlockWebViewActivity page = (RoadBlockWebViewActivity) app.launch(new Intent(app.app, RoadBlockWebViewActivity.class)
                .putExtra(RoadBlockWebViewActivity.BUNDLE_HREF, app.api.baseUrl() + "roadblock"));
        WebView web = page.mWebViewFragment.getWebView();

        // False keeps an ordinary link of the roadblock site inside the web view.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, app.api.baseUrl() + "roadblock/more"));
        page.launchVideo("");
        // The page's texts become the failure message if Retry is missing.
        assertTrue(app.texts(page).toString(), app.findText(page, "Retry") != null);
    }
}
