package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.content.fetch.NetworkManager;
import com.veltavo.dfcgo.R;

/** J5, the network switcher: the drawer's network rows reload the home tabs for the chosen network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSwitchJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theDrawerSwitchesTheHomeToAnotherNetworkAndBackToAllNetworks() {
        Activity home = HomeScreens.startHome(app);
        app.waitFor("the home rows", () -> app.texts(home).contains("RECENTLY ADDED"));
        // Alpha 1 marks the current row, so exactly one name should come back.
        assertEquals(Collections.singletonList("Alpha Channel"), highlighted(home)); // the first network is the current one

        HomeScreens.chooseInDrawer(app, home, "Beta Kids");
        app.waitFor("Beta's recent episodes", () -> HomeScreens.rows(home.findViewById(R.id.rv_recent))
                .contains("Backyard Wonders | Season 1 • Episode 4"));
        assertEquals(Collections.singletonList("Beta Kids"), highlighted(home)); // only the chosen row stays lit
        assertEquals("net-beta", NetworkManager.getInstance().getCurrentNetwork().getId());
        // The request at index 1, since index 0 is the featured page loaded at start for all
        // networks.
        assertTrue(app.api.received("/pages/featured").get(1).query.startsWith("network=net-beta"));

        HomeScreens.chooseInDrawer(app, home, "Home");
        // Three featured requests: at start, for Beta, and now for all networks again.
        app.waitFor("the featured page of all networks", () -> app.api.received("/pages/featured").size() == 3);
        assertNull(NetworkManager.getInstance().getCurrentNetwork());
        // The all-networks request carries no network parameter, so its query starts with embed.
        assertTrue(app.api.received("/pages/featured").get(2).query.startsWith("embed="));
        assertEquals(Collections.singletonList("Home"), highlighted(home));

        // the shows tab of all networks holds the shows of both
        HomeScreens.chooseInDrawer(app, home, "Shows");
        // Index 0 is the shows tab; the A-Z list of all networks mixes both networks' shows.
        app.waitFor("all shows A-Z", () -> ShowsJobTest.names(home, 0).equals(Arrays.asList(
                "Alpine Rescue", "Backyard Wonders", "City Kitchen", "Deep Blue", "Zebra Tales")));
    }

    /** The drawer's rows shown selected (full alpha; the others are dimmed). */
    private static List<String> highlighted(Activity home) {
        List<String> lit = new ArrayList<>();
        ViewGroup rows = HomeScreens.tabStrip(home, R.id.vsl_network_slider);
        // Rows without a name view are skipped by the null check.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.txt_navigation_name);
            // Exact float compare: selected rows are set to full alpha and all the others to less.
            if (name != null && name.getAlpha() == 1f) {
                lit.add(name.getText().toString());
            }
        }
        return lit;
    }
}
