package jobs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.veltavo.dfcgo.R;

/**
 * What the home jobs' tests do on the home screens, on top of AppHarness: the drawer and the
 * pager slide (their animations run on drawing frames, which a test has to draw).
 */
final class HomeScreens {
    private HomeScreens() {
    }

    /** From the launcher to the home screen of a returning user. */
    static Activity startHome(AppHarness app) {
        app.firstRun(false);
        app.launch(AppHarness.SPLASH);
        return app.follow();
    }

    /** Runs the app, drawing frames of the screen, until the condition holds. */
    static void waitDrawing(AppHarness app, Activity activity, String what, BooleanSupplier condition) {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero size, and the decor may not be laid out yet, so each side
        // is at least 1.
        Bitmap frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        app.waitFor(what, () -> {
            // Each poll draws a frame so that drawer and pager animations advance.
            decor.draw(new Canvas(frame));
            return condition.getAsBoolean();
        });
    }

    /** Opens the drawer with the toolbar's navigation button and taps the row with the given title. */
    static void chooseInDrawer(AppHarness app, Activity home, String row) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Every ImageButton in the toolbar is tapped, so the navigation button has to be the only
        // one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                app.click(toolbar.getChildAt(i));
            }
        }
        View navigation = home.findViewById(R.id.container_navigation);
        waitDrawing(app, home, "the drawer", () -> drawer.isDrawerOpen(Gravity.LEFT) && find(navigation, row) != null);
        // The tap goes to the row holding the title, not to the text view.
        app.click((View) find(navigation, row).getParent());
        // Waits until the drawer is also no longer visible, so its slide has finished before the
        // next step.
        waitDrawing(app, home, "the drawer to close", () -> !drawer.isDrawerOpen(Gravity.LEFT) && !drawer.isDrawerVisible(Gravity.LEFT));
    }

    /** The texts of each row of the list (null: none), including hidden ones. */
    static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        // A null list gives an empty result.
        for (int i = 0; list != null && i < ((ViewGroup) list).getChildCount(); i++) {
            List<String> cells = new ArrayList<>();
            texts(((ViewGroup) list).getChildAt(i), cells);
            // Rows without text, such as a loader, are left out.
            if (!cells.isEmpty()) {
                rows.add(String.join(" | ", cells));
            }
        }
        return rows;
    }

    /** The text view under the root with the given text, or null. */
    static TextView find(View root, String text) {
        // contentEquals compares against the CharSequence as it is, including styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The titles of a tab strip's tabs. */
    static List<String> tabs(Activity activity, int tabLayout) {
        ViewGroup strip = tabStrip(activity, tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            texts(strip.getChildAt(i), titles);
        }
        return titles;
    }

    /** The views of a sliding tab layout's tabs (its first child holds them). */
    static ViewGroup tabStrip(Activity activity, int tabLayout) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(tabLayout)).getChildAt(0);
    }

    private static void texts(View view, List<String> out) {
        // A TextView with empty text adds nothing, and its children are never visited; hidden
        // views are read too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
