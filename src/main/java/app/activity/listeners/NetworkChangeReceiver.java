/*
 * Broadcast receiver that ignores the intent's contents and asks the activity to re-check
 * connectivity, passing the context of each broadcast.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver
        extends BroadcastReceiver {

    public final BaseActivity activity;

    public NetworkChangeReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.checkNetworkConnection(context);
    }
}
