package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.intents.ActivityIntents;
import com.veltavo.discoverygo.receivers.DiscoveryBroadcastReceiver;

/** J22, the receivers: the session-expiry alarm that a sign-in sets signs the user out (home says so); the connectivity receiver shows the connection error. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryJobTest {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void theSessionAlarmSignsTheUserOutAndOpensHome() {
        app.start();
        SignInJobTest.signIn(app, "Fiber Net");
        assertTrue(AuthManager.getInstance().isAuthenticated());

        // the alarm is set for the session the provider granted (auth_session seconds from now)
        ShadowAlarmManager alarms = shadowOf(app.app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long session = AuthManager.getInstance().getEntitlementToken().getAuthSession();
        Calendar expected = Calendar.getInstance();
        // Seconds from now, e.g. a session of 3600 puts the alarm one hour ahead.
        expected.add(Calendar.SECOND, (int) session);
        // A minute's slack, since the expected time is taken after the alarm was set.
        assertTrue(Math.abs(alarm.triggerAtTime - expected.getTimeInMillis()) < 60_000);
        // The trigger time is also kept in prefs, as millis in a string.
        assertEquals(String.valueOf(alarm.triggerAtTime), AppPrefs.getString(app.app, AppPrefs.KEY_AUTH_SESSION_TTL, null));

        // the alarm goes off: Android hands its broadcast to the receiver
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // The alarm has to fire a broadcast, not start an activity, for the receiver to get it.
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(DiscoveryBroadcastReceiver.class.getName(), broadcast.getComponent().getClassName());
        // The shadow only records the alarm, so the test hands its intent to the receiver.
        new DiscoveryBroadcastReceiver().onReceive(app.app, broadcast);
        app.waitFor("the sign-out", () -> !AppPrefs.isUserAuthenticated(app.app));
        assertNull(AuthManager.getInstance().getEntitlementToken());
        assertEquals(1, app.api.received("/auth/logout").size());
        // The key is kept with an empty value; the default null would show it was removed.
        assertEquals("", AppPrefs.getString(app.app, AppPrefs.KEY_AUTH_SESSION_TTL, null));

        Intent next = app.nextStarted();
        assertTrue(next.getComponent().getClassName().contains("Home"));
        // This extra is how home knows to say the user was signed out.
        assertTrue(next.getBooleanExtra(DiscoveryBroadcastReceiver.AFFILIATE_LOGOUT, false));
    }

    @Test
    public void goingOfflineShowsTheConnectionErrorOnTheOpenScreen() {
        app.start();
        Activity signIn = app.launch(ActivityIntents.getSignInIntent(app.app));
        // No error shows before the connection drops, so the Retry found later comes from the
        // broadcast.
        assertNull(app.findText(signIn, "Retry"));

        // BaseActivity's NetworkChangeReceiver hears the connectivity change while the screen is resumed
        shadowOf(app.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.waitFor("the connection error", () -> app.findText(signIn, "Retry") != null);
    }
}
