package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.SettingsActivity;

/** J17, settings and support pages: the settings rows, the cellular switch, a support page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /** The app's start (home is asked for: not this job's), then the settings screen. */
    private Activity openSettings() {
        app.start();
        Activity settings = app.launch(new Intent(app.app, SettingsActivity.class));
        // The rows come in after launch, so About's presence marks them loaded.
        app.waitFor("the settings rows", () -> app.texts(settings).contains("About"));
        return settings;
    }

    /** The row whose title is the text: its clickable view. */
    private View row(Activity activity, String title) {
        // The title is a text view inside the row, and the row is the clickable part.
        return (View) app.findText(activity, title).getParent();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void settingsShowsItsRowsAndOpensASupportPageInTheWebView() {
        Activity settings = openSettings();
        List<String> texts = app.texts(settings);
        for (String row : new String[] {"Stream Video Over Cellular", "Help / FAQ", "Privacy Policy", "Terms and Conditions",
                "Contact Us / Send Feedback", "Sign In", "Version: 2.18.5 (218050)"}) {
            assertTrue(row + " in " + texts, texts.contains(row));
        }

        app.click(row(settings, "About"));
        Activity web = app.follow();

        assertEquals("WebViewActivity", web.getClass().getSimpleName());
        assertEquals("Discovery GO", ((AppCompatActivity) web).getSupportActionBar().getTitle().toString()); // the roadblock is off
        // The web view may not exist yet, and the page arrives through loadDataWithBaseURL, not
        // loadUrl.
        app.waitFor("the support page", () -> webView(web) != null && shadowOf(webView(web)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView(web)).getLastLoadDataWithBaseURL().data.contains("<h1>About</h1>"));
        assertEquals(1, app.api.received("/support/about").size());
    }

    @Test
    public void theCellularSwitchSetsWhetherVideoStreamsOverCellular() {
        Activity settings = openSettings();
        Switch cellular = settings.findViewById(R.id.switch_settings);
        // The starting state is read, not assumed, so the test holds with either default.
        boolean before = cellular.isChecked();

        app.click(cellular);

        assertEquals(!before, cellular.isChecked());
        // The default preferences file, packageName + "_preferences". A missing key would give
        // `before` and fail.
        assertEquals(!before, settings.getSharedPreferences(settings.getPackageName() + "_preferences", 0)
                .getBoolean("streaming_over_cellular", before));
    }

    @Test
    public void onlyTheContactPageSendsItsLinksOutsideTheApp() {
        Activity settings = openSettings();
        app.click(row(settings, "Contact Us / Send Feedback"));
        Activity contact = app.follow();
        app.waitFor("the contact page", () -> shadowOf(webView(contact)).getLastLoadDataWithBaseURL() != null);

        // True: the contact page hands its link to another app.
        assertTrue(followLink(contact, "https://feedback.example/form"));
        Intent outside = app.nextStarted();
        assertNotNull(outside);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://feedback.example/form", outside.getDataString());

        // The contact page is finished so the settings screen can take the next click.
        contact.finish();
        app.click(row(settings, "Privacy Policy"));
        Activity privacy = app.follow();
        app.waitFor("the privacy page", () -> shadowOf(webView(privacy)).getLastLoadDataWithBaseURL() != null);
        // False: the privacy page keeps its links inside its web view.
        assertFalse(followLink(privacy, "https://www.media.example/privacy"));
    }

    /** A tap on a link in the page: whether the app takes it away from the web view. */
    private static boolean followLink(Activity web, String url) {
        return shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), url);
    }
}
