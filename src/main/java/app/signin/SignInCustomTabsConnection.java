package app.signin;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public class SignInCustomTabsConnection extends CustomTabsServiceConnection {

    public final SignInBaseActivity activity;

    public SignInCustomTabsConnection(SignInBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        activity.mClient = client;
        activity.mClient.warmup(0L);
        activity.mCustomTabsSession = activity.mClient.newSession(null);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.mClient = null;
    }
}
