package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.analytics.tracking.AnalyticsTracker;
import app.analytics.tracking.AppboyManager;
import app.auth.AuthManager;
import app.auth.RequestQueue;
import app.cache.watched.WatchedVideosCache;
import app.content.fetch.AffiliateManager;
import app.content.fetch.ContentManager;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.MessagesRepository;
import app.content.fetch.NetworkManager;
import app.content.fetch.SettingsManager;
import app.myvideos2.MyVideosManager;
import app.net.logging.BeaconUtility;
import app.startup.StartupManager;
import com.veltavo.discoverygo.activities.SplashActivity;
import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import stub.api.ApiStandIn;

/**
 * The shared harness of the job tests: the real DiscoveryApplication against the API stand-in.
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)          // package jobs runs with native graphics (package-info)
 * public class MyJobTest {
 *     &#64;Rule public final AppHarness app = new AppHarness(); // starts ApiStandIn, points the app at it
 *
 *     &#64;Test public void opensTheHomeScreen() {
 *         app.api.pageSize = 2;                          // shape the stand-in first (optional)
 *         app.firstRun(false);                           // skip the welcome pages (optional)
 *         app.launch(AppHarness.SPLASH);                 // the launcher, by class name
 *         Activity home = app.follow();                  // waits for the next started activity, starts it
 *         app.waitFor("the rows", () -> app.texts(home).contains("POPULAR")); // or app.settle(home)
 *         System.out.println(app.describe(home));        // the visible texts, list rows on one line each
 *         app.click(app.findText(home, "A-Z"));          // a tap on the view showing that text
 *         Intent next = app.nextStarted();               // what the app started (not consumed)
 *         app.screenshot(home, new File("target/home.png"));
 *     }
 * }
 * </pre>
 * A test of a screen other than home runs the app's start first with start(), which leaves home
 * closed; onWifi() spares the player's cellular notice. While waiting
 * (waitFor, follow, settle) the main looper runs and its clock follows the wall clock, so Volley
 * and Rx answers, AsyncTasks and postDelayed work arrive as on a device; nothing sleeps blindly.
 * Static singletons of the app are cleared before each test, and the application's onCreate runs
 * again with the stand-in's URLs in AppPrefs (front_door_url, sdk_service_url).
 * The harness plays the WebView for the app's hidden authorization WebView (AuthManager's, which
 * gets the anonymous token when the stand-in refuses a request for want of one): see idle().
 */
public class AppHarness extends ExternalResource {

    public static final String SPLASH = SplashActivity.class.getName();
    /**
     * Wall-clock limit for waitFor and settle.
     */
    public static final long TIMEOUT_MS = 20000;

    public ApiStandIn api;
    public Application app;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /**
     * 0 means no idle() yet; the first call only runs what is already due.
     */
    private long lastWallClock;
    /**
     * The last WebView that was given a redirect, so each WebView is answered once.
     */
    private WebView authorized;

    @Override
    protected void before() {
        api = ApiStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Stops the last test's queue before onCreate runs again, so nothing from it reaches this
        // test's app.
        stopRequestQueue();
        // static state of the app that would otherwise leak from one test into the next
        FrontDoorManager.sInstance = null;
        SettingsManager.sInstance = null;
        MessagesRepository.sInstance = null;
        NetworkManager.sInstance = null;
        ContentManager.sInstance = null;
        AffiliateManager.sInstance = null;
        MyVideosManager.sInstance = null;
        WatchedVideosCache.sInstance = null;
        AppboyManager.sInstance = null;
        AnalyticsTracker.mIsInitialized = false;
        StartupManager.sInstance = null;
        BeaconUtility.BEACON_SERVICE = null;
        DiscoveryCastManager.mCastManager = null; // onCreate makes a new one, which is also VideoCastManager's instance
        AuthManager auth = AuthManager.getInstance();
        auth.mEntitlementToken = null;
        auth.mWebView = null;
        auth.mTokenResponseListeners.clear(); // a token fetch the last test left waiting
        // Draining and then releasing leaves exactly one permit, however many the last test left
        // behind, so the first token request can go ahead.
        auth.mTokenRequestorSemaphore.drainPermits();
        auth.mTokenRequestorSemaphore.release();
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString("front_door_url", api.frontDoorUrl())
                .putString("sdk_service_url", api.serviceUrl())
                .commit();
        // Runs onCreate again on the same Application, which rebuilds the cleared singletons;
        // idle() then runs whatever it posted.
        app.onCreate();
        idle();
    }

    @Override
    protected void after() {
        // Tears down every activity that is still alive, so none outlives its test.
        for (ActivityController<? extends Activity> controller : controllers) {
            try {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // the activity was mid-way through its life cycle
            }
        }
        stopRequestQueue();
        api.stop();
    }

    /** Whether this is the first run after install (AppPrefs first_launch_after_install): the welcome pages. */
    public void firstRun(boolean first) {
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putBoolean("first_launch_after_install", first).commit();
    }

    /**
     * Runs the app's start as a returning user until it asks for its first screen (home), which a
     * test of another screen leaves closed: takes it off the queue. Returns the launcher.
     */
    public Activity start() {
        firstRun(false);
        Activity splash = launch(SPLASH);
        waitFor("the start to finish", () -> nextStarted() != null);
        // Consumes the home intent, so a later follow() sees the test's own next screen rather
        // than home.
        shadowOf(app).getNextStartedActivity();
        return splash;
    }

    /** The device is on Wi-Fi (Robolectric's default network is mobile, where the player asks first). */
    public void onWifi() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    // region activities

    /** Starts the activity (created, started, resumed and visible) and runs the looper. */
    public Activity launch(String className) {
        return launch(new Intent().setClassName(app, className));
    }

    /**
     * Needs an explicit component. The controller is kept so follow() can pause it and after() can
     * destroy it.
     */
    public Activity launch(Intent intent) {
        Class<? extends Activity> type = activityClass(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Waits for the next activity the app starts and starts it; the one before pauses (or ends if finishing). */
    public Activity follow() {
        // Peeks first so the wait consumes nothing, then takes exactly one intent.
        waitFor("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Without a component there is no activity class to build.
        if (next.getComponent() == null) {
            throw new AssertionError("the app started an intent outside the app: " + next);
        }
        // Only the newest activity is paused and stopped. It is destroyed only if it is finishing,
        // so activities below it stay alive as they would on a back stack.
        if (!controllers.isEmpty()) {
            ActivityController<? extends Activity> previous = controllers.get(controllers.size() - 1);
            if (!previous.get().isDestroyed()) {
                previous.pause().stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
        }
        return launch(next);
    }

    /** The next intent the app started (without consuming it), or null. */
    public Intent nextStarted() {
        // Runs posted work first, so an activity started by the last action shows up.
        idle();
        return shadowOf(app).peekNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String className) {
        try {
            return (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(className + " is not in the build", e);
        }
    }

    // endregion

    // region waiting

    /**
     * Runs what the main looper has due, its clock following the wall clock since the last call.
     * When the app's hidden authorization WebView has loaded a new URL, plays the WebView (which
     * Robolectric's does not): asks the stand-in for it and hands the redirect to its client.
     */
    public void idle() {
        long now = System.currentTimeMillis();
        // A clock that has gone backwards counts as 0. Otherwise the looper moves ahead by the
        // real time elapsed: with 120 ms since the last call, a postDelayed of 100 ms runs.
        long elapsed = lastWallClock == 0 ? 0 : Math.max(0, now - lastWallClock);
        lastWallClock = now;
        if (elapsed > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed));
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
        WebView web = AuthManager.getInstance().mWebView;
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        // A new WebView (AuthManager's is reset in before()) gets its own answer; one already
        // answered is left alone.
        if (url != null && web != authorized) {
            authorized = web;
            String redirect = api.providerSignIn(url.replace("|", "%7C"), "", ""); // the anonymous link redirects at once
            if (redirect != null) {
                // The redirect reaches the client through onPageStarted, the callback it reads;
                // without this, the app's client never sees the redirect.
                shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
            }
        }
    }

    /** Runs the app until the condition holds; fails after TIMEOUT_MS, naming what it waited for. */
    public void waitFor(String what, BooleanSupplier condition) {
        if (!await(condition, TIMEOUT_MS)) {
            // Lists every live screen, to show where the app stopped.
            throw new AssertionError("timed out waiting for " + what + "; screens: " + describeAll());
        }
    }

    /** Runs the app until the condition holds or the time is up; says whether it holds. */
    public boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // Restarts the clock, so time spent in test code between waits is not fast-forwarded on
        // the first idle().
        lastWallClock = System.currentTimeMillis();
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is checked after each idle and before the deadline, so it is tried at
            // least once even with a timeout of 0.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pause(5);
        }
    }

    /**
     * Runs the app until the screen is at rest (no request has reached the stand-in for half a
     * second and no progress bar shows) or the app starts another activity, or the timeout passes.
     * For printing a screen once it has loaded.
     */
    public void settle(Activity activity) {
        // Arrays, because the lambda captures only effectively final locals. -1 makes the first
        // count always start the 500 ms timer.
        final int[] seen = {-1};
        final long[] since = {0};
        // The result is dropped: settle never fails, and on timeout it simply returns.
        await(() -> {
            int count = api.received("/").size();
            if (count != seen[0]) {
                seen[0] = count;
                since[0] = System.currentTimeMillis();
            }
            // A newly started activity ends the wait at once. Otherwise the request count must
            // stay unchanged for 500 ms with no spinner showing.
            return shadowOf(app).peekNextStartedActivity() != null
                    || System.currentTimeMillis() - since[0] >= 500 && !showsProgress(activity.getWindow().getDecorView());
        }, TIMEOUT_MS);
    }

    private static boolean showsProgress(View view) {
        // Only indeterminate bars count, so a determinate bar never blocks settling.
        if (view instanceof ProgressBar && view.isShown() && ((ProgressBar) view).isIndeterminate()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsProgress(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
    }

    // endregion

    // region what a screen shows

    /** The visible texts of the screen (and of a dialog over it), in layout order. */
    public List<String> texts(Activity activity) {
        List<String> lines = new ArrayList<>();
        for (View root : roots(activity)) {
            collect(root, lines);
        }
        List<String> texts = new ArrayList<>();
        for (String line : lines) {
            // Strips the "- " row marker and splits on " | ", so each cell becomes its own text. A
            // text that itself contains " | " splits too.
            for (String part : line.replaceFirst("^\\s*- ", "").split(" \\| ")) {
                texts.add(part.trim());
            }
        }
        return texts;
    }

    /** The screen as text: its class, then a line per visible text, a line per list row ("- a | b"). */
    public String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== ").append(activity.getClass().getSimpleName()).append(" ==\n");
        for (View root : roots(activity)) {
            List<String> lines = new ArrayList<>();
            collect(root, lines);
            for (String line : lines) {
                out.append(line).append('\n');
            }
        }
        return out.toString();
    }

    private String describeAll() {
        StringBuilder out = new StringBuilder();
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                out.append('\n').append(describe(controller.get()));
            }
        }
        return out.toString();
    }

    /** The activity's window and, when one shows, the latest dialog's window. */
    private List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        // Layout first: a RecyclerView creates its rows only when laid out, and without that the
        // list would show none.
        layout(decor);
        roots.add(decor);
        // Only the latest dialog is read; earlier ones stay invisible here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            layout(dialogDecor);
            roots.add(dialogDecor);
        }
        return roots;
    }

    private static void collect(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        // Each list child becomes one "- a | b" line; rows with no visible text are left out.
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> cells = new ArrayList<>();
                collect(list.getChildAt(i), cells);
                if (!cells.isEmpty()) {
                    lines.add("- " + String.join(" | ", cells));
                }
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped, and newlines become spaces to keep one line per text.
            if (text != null && text.toString().trim().length() > 0) {
                lines.add(text.toString().trim().replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }

    /** The visible view (of the screen or its dialog) whose text is the given one, or null. */
    public View findText(Activity activity, String text) {
        for (View root : roots(activity)) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Whole, case-sensitive match; the first hit in depth-first order wins, and hidden views
        // are never returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view (a tap) and runs the looper. */
    public void click(View view) {
        if (view == null) {
            throw new AssertionError("nothing to click: " + describeAll());
        }
        // performClick calls the click listener directly with no touch events, so touch-only
        // handlers do not run.
        view.performClick();
        idle();
    }

    /** Writes a PNG of the activity's screen (needs native graphics, as package jobs has). */
    public File screenshot(Activity activity, File file) {
        View decor = activity.getWindow().getDecorView();
        layout(decor);
        // Sizes come from layout() above; Bitmap.createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // getAbsoluteFile gives a bare name like "home.png" a parent, where getParentFile would
        // return null.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("could not write " + file, e);
        }
        return file;
    }

    /** Measures and lays out the window's views at the screen's size, as a frame would. */
    private void layout(View decor) {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // EXACTLY at the display size, so the window fills the screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    // endregion

    private static void stopRequestQueue() {
        // The null check lets both before() and after() call this.
        if (RequestQueue.sInstance != null) {
            RequestQueue.sInstance.stop();
            RequestQueue.sInstance = null;
        }
    }
}
