package app.activity.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver
        extends BroadcastReceiver {

    public final DiscoveryBaseActivity activity;

    public NetworkChangeReceiver(DiscoveryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.checkNetworkConnection(context);
    }
}
